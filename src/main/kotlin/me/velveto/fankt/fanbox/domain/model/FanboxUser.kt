/*
 * Serializable value for a user's name, icon URL and user and creator IDs, where only the name can
 * never be null.
 */
package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable
import me.velveto.fankt.fanbox.domain.model.id.FanboxCreatorId
import me.velveto.fankt.fanbox.domain.model.id.FanboxUserId

@Serializable
public data class FanboxUser(
    val userId: FanboxUserId?,
    val creatorId: FanboxCreatorId?,
    val name: String,
    val iconUrl: String?,
)
