/*
 * Serializable model wrapping a list of entries, each with text, creation time, creator, id and
 * read flag.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.Serializable

@Serializable
data class FanboxNewsLettersEntity(
    val body: List<Body>
) {
    /**
     * createdAt is kept as a raw String and is not parsed into a date here.
     */
    @Serializable
    data class Body(
        val body: String,
        val createdAt: String,
        val creator: FanboxCreatorEntity,
        val id: String,
        val isRead: Boolean
    )
}
