/*
 * Decodes a JSON object whose items array holds the comments of a post. Each comment carries its
 * id, text, creation time string, like count, whether it is liked, and its author.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The comments of one post page, under "items".
 */
@Serializable
data class FanboxCommentListEntity(
    @SerialName("items")
    val items: List<Item>,
) {
    /**
     * No field has a default, so a comment missing any of these keys fails to decode.
     */
    @Serializable
    data class Item(
        @SerialName("id")
        val id: String,
        @SerialName("body")
        val body: String,
        @SerialName("createdDatetime")
        val createdDatetime: String,
        @SerialName("likeCount")
        val likeCount: Int,
        @SerialName("isLiked")
        val isLiked: Boolean,
        @SerialName("user")
        val user: FanboxUserEntity,
    )
}
