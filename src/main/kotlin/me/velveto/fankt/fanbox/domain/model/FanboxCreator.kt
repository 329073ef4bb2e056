/*
 * Serializable creator record whose id and user are both nullable, so readers must null-check each
 * before use.
 */
package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable

import me.velveto.fankt.fanbox.domain.model.id.FanboxCreatorId

@Serializable
public data class FanboxCreator(
    val creatorId: FanboxCreatorId?,
    val user: FanboxUser?,
)
