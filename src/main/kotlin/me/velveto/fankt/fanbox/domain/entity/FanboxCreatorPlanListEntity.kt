package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plans of one creator, under the top-level "body" key.
 */
@Serializable
data class FanboxCreatorPlanListEntity(
    @SerialName("body")
    val body: List<FanboxPlanEntity>,
)
