/*
 * Decodes the JSON answer for one creator: the outer object holds everything under "body", and
 * Body holds the profile, the flags and two lists, with ProfileItem for each entry of
 * profileItems. No field has a default, so with kotlinx's default settings each key must appear in
 * the JSON. The nullable fields may hold null.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One creator, as creator.get answers it under "body".
 */
@Serializable
data class FanboxCreatorDetailEntity(
    @SerialName("body")
    val body: Body,
) {
    /**
     * profileLinks holds plain URLs; the mapper derives each platform from them.
     */
    @Serializable
    data class Body(
        @SerialName("creatorId")
        val creatorId: String,
        @SerialName("coverImageUrl")
        val coverImageUrl: String?,
        @SerialName("description")
        val description: String,
        @SerialName("hasAdultContent")
        val hasAdultContent: Boolean,
        @SerialName("hasBoothShop")
        val hasBoothShop: Boolean,
        @SerialName("isAcceptingRequest")
        val isAcceptingRequest: Boolean,
        @SerialName("isFollowed")
        val isFollowed: Boolean,
        @SerialName("isStopped")
        val isStopped: Boolean,
        @SerialName("isSupported")
        val isSupported: Boolean,
        @SerialName("profileItems")
        val profileItems: List<ProfileItem>,
        @SerialName("profileLinks")
        val profileLinks: List<String>,
        @SerialName("user")
        val user: FanboxUserEntity?,
    )

    /**
     * One entry of profileItems. Both image URLs may be JSON null, and type stays the raw string
     * as sent.
     */
    @Serializable
    data class ProfileItem(
        @SerialName("id")
        val id: String,
        @SerialName("imageUrl")
        val imageUrl: String?,
        @SerialName("thumbnailUrl")
        val thumbnailUrl: String?,
        @SerialName("type")
        val type: String,
    )
}
