/*
 * Maps a kotlinx.serialization JSON object whose "body" key holds a plain array of strings into a
 * list.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FanboxCreatorPostsPaginateEntity(
    @SerialName("body")
    val body: List<String>,
)
