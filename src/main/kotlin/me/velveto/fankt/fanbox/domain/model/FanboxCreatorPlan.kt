package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable
import me.velveto.fankt.fanbox.domain.model.id.FanboxPlanId

/**
 * One plan of a creator; fee is the monthly price in yen.
 */
@Serializable
public data class FanboxCreatorPlan(
    val id: FanboxPlanId,
    val title: String,
    val description: String,
    val fee: Int,
    val coverImageUrl: String?,
    val hasAdultContent: Boolean,
    val paymentMethod: FanboxPaymentMethod,
    val user: FanboxUser?,
)
