package me.velveto.fankt.fanbox.domain.model.id

import kotlinx.serialization.Serializable

/**
 * Serializes as an object holding "value", not a plain string.
 */
@Serializable
data class FanboxPlanId(val value: String) {
    /**
     * Prints the bare id, not the data-class form "FanboxPlanId(value=...)".
     */
    override fun toString(): String = value
}
