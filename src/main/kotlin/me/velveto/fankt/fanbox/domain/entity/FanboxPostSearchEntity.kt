package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of posts found by tag; nextPage is null on the last page.
 */
@Serializable
data class FanboxPostSearchEntity(
    @SerialName("body")
    val body: Body,
) {
    @Serializable
    data class Body(
        @SerialName("items")
        val items: List<FanboxPostEntity>,
        @SerialName("nextPage")
        val nextPage: Int?,
    )
}
