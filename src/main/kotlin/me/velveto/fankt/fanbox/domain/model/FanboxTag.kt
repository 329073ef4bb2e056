/*
 * Serializable value holding a tag's name, count and optional cover image URL.
 */
package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable

@Serializable
public data class FanboxTag(
    val count: Int,
    val coverImageUrl: String?,
    val name: String,
)
