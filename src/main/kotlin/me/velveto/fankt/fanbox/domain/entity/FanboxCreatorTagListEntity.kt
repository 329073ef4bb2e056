/*
 * Decodes a creator's featured tags: the outer body wraps featuredTags, a list of FeaturedTag.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The featured tags of one creator, each with its post count.
 */
@Serializable
data class FanboxCreatorTagListEntity(
    @SerialName("body")
    val body: Body,
) {
    @Serializable
    data class Body(
        @SerialName("featuredTags")
        val featuredTags: List<FeaturedTag>,
    )

    /**
     * count and tag must be present; coverImageUrl may be JSON null.
     */
    @Serializable
    data class FeaturedTag(
        @SerialName("count")
        val count: Int,
        @SerialName("coverImageUrl")
        val coverImageUrl: String?,
        @SerialName("tag")
        val tag: String,
    )
}
