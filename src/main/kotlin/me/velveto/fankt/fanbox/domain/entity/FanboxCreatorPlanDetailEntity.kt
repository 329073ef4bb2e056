/*
 * Decodes the answer about the plan the user supports for one creator: Body pairs a
 * FanboxPlanEntity with the support start, the card image URL and a list of SupportTransaction.
 * RulesTest expects transactionDatetime to carry an offset, because mapping it to an Instant fails
 * without one.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plan supported of one creator, with its payments.
 */
@Serializable
data class FanboxCreatorPlanDetailEntity(
    @SerialName("body")
    val body: Body,
) {
    /**
     * Both dates stay unparsed strings here.
     */
    @Serializable
    data class Body(
        @SerialName("plan")
        val plan: FanboxPlanEntity,
        @SerialName("supportStartDatetime")
        val supportStartDatetime: String,
        @SerialName("supportTransactions")
        val supportTransactions: List<SupportTransaction>,
        @SerialName("supporterCardImageUrl")
        val supporterCardImageUrl: String?,
    )

    /**
     * One payment. paidAmount is taken as an Int, targetMonth stays text, and supporter is the
     * paying user.
     */
    @Serializable
    data class SupportTransaction(
        @SerialName("id")
        val id: String,
        @SerialName("paidAmount")
        val paidAmount: Int,
        @SerialName("transactionDatetime")
        val transactionDatetime: String,
        @SerialName("targetMonth")
        val targetMonth: String,
        @SerialName("supporter")
        val supporter: FanboxUserEntity,
    )
}
