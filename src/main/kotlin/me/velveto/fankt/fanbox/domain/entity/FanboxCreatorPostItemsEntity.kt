/*
 * Maps a kotlinx.serialization JSON object whose "body" key holds an array of post objects into a
 * typed list.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FanboxCreatorPostItemsEntity(
    @SerialName("body")
    val body: List<FanboxPostEntity>,
)
