package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One item of a post list; publishedDatetime stays an unparsed string.
 */
@Serializable
data class FanboxPostEntity(
    @SerialName("id")
    val id: String,
    @SerialName("title")
    val title: String,
    @SerialName("creatorId")
    val creatorId: String,
    @SerialName("publishedDatetime")
    val publishedDatetime: String,
)
