package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One plan of a creator; paymentMethod is the raw name, such as "card" or "paypal".
 */
@Serializable
data class FanboxPlanEntity(
    @SerialName("id")
    val id: String,
    @SerialName("title")
    val title: String,
    @SerialName("description")
    val description: String,
    @SerialName("fee")
    val fee: Int,
    @SerialName("coverImageUrl")
    val coverImageUrl: String?,
    @SerialName("hasAdultContent")
    val hasAdultContent: Boolean,
    @SerialName("paymentMethod")
    val paymentMethod: String,
    @SerialName("creatorId")
    val creatorId: String?,
    @SerialName("user")
    val user: FanboxUserEntity?,
)
