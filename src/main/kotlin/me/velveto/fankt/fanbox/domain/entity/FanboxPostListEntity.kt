/*
 * Maps a post-list JSON response: posts under body.items, plus a body.nextUrl string.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class FanboxPostListEntity(
    @SerialName("body")
    public val body: Body,
) {
    /**
     * nextUrl is nullable, so a JSON null for it decodes without error.
     */
    @Serializable
    public data class Body(
        @SerialName("items")
        public val items: List<FanboxPostEntity>,
        @SerialName("nextUrl")
        public val nextUrl: String?,
    )
}
