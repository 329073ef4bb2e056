package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable
import me.velveto.fankt.fanbox.domain.model.id.FanboxCreatorId

/**
 * One creator's page: profile, flags for the signed-in user, and links tagged by platform.
 */
@Serializable
public data class FanboxCreatorDetail(
    val creatorId: FanboxCreatorId,
    val coverImageUrl: String?,
    val description: String,
    val hasAdultContent: Boolean,
    val hasBoothShop: Boolean,
    val isAcceptingRequest: Boolean,
    val isFollowed: Boolean,
    val isStopped: Boolean,
    val isSupported: Boolean,
    val profileItems: List<ProfileItem>,
    val profileLinks: List<ProfileLink>,
    val user: FanboxUser?,
) {
    @Serializable
    public data class ProfileItem(
        val id: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val type: String,
    )

    @Serializable
    public data class ProfileLink(
        val url: String,
        val platform: Platform,
    )

    /**
     * Each platform lists the hosts it serves; a subdomain of one counts as that host.
     */
    @Serializable
    public enum class Platform(private vararg val hosts: String) {
        TWITTER("twitter.com", "x.com"),
        INSTAGRAM("instagram.com"),
        YOUTUBE("youtube.com", "youtu.be"),
        PIXIV("pixiv.net"),
        BOOTH("booth.pm"),
        UNKNOWN;

        public companion object {
            /**
             * Reads the host of url, such as "www.youtube.com"; a host no platform lists gives
             * UNKNOWN.
             */
            public fun fromUrl(url: String): Platform {
                val host = url.substringAfter("://").substringBefore('/').substringBefore('?')
                    .substringBefore('#').substringAfterLast('@').substringBefore(':').lowercase()
                return entries.firstOrNull { platform ->
                    platform.hosts.any { host == it || host.endsWith(".$it") }
                } ?: UNKNOWN
            }
        }
    }
}
