package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One post, as post.info answers it under "body".
 */
@Serializable
data class FanboxPostDetailEntity(
    @SerialName("body")
    val body: Body,
) {
    /**
     * imageIds and fileIds are what the download calls take.
     */
    @Serializable
    data class Body(
        @SerialName("id")
        val id: String,
        @SerialName("title")
        val title: String,
        @SerialName("creatorId")
        val creatorId: String,
        @SerialName("publishedDatetime")
        val publishedDatetime: String,
        @SerialName("likeCount")
        val likeCount: Int,
        @SerialName("isLiked")
        val isLiked: Boolean,
        @SerialName("imageIds")
        val imageIds: List<String>,
        @SerialName("fileIds")
        val fileIds: List<String>,
    )
}
