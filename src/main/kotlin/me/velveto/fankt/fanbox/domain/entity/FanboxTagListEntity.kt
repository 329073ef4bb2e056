package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tags found by a search, each with its post count.
 */
@Serializable
data class FanboxTagListEntity(
    @SerialName("body")
    val body: List<Body>,
) {
    @Serializable
    data class Body(
        @SerialName("count")
        val count: Int,
        @SerialName("value")
        val value: String,
    )
}
