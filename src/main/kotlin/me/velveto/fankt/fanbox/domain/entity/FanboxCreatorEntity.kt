package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A creator as other entities embed it; either field may be null.
 */
@Serializable
data class FanboxCreatorEntity(
    @SerialName("creatorId")
    val creatorId: String?,
    @SerialName("user")
    val user: FanboxUserEntity?,
)
