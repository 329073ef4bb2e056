package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user that creators, plans and supporters carry; userId holds a number as text.
 */
@Serializable
data class FanboxUserEntity(
    @SerialName("userId")
    val userId: String,
    @SerialName("name")
    val name: String,
    @SerialName("iconUrl")
    val iconUrl: String?,
)
