package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable

/**
 * How a plan is paid; a name that is neither card nor paypal gives UNKNOWN.
 */
@Serializable
public enum class FanboxPaymentMethod {
    CARD,
    PAYPAL,
    UNKNOWN;

    public companion object {
        public fun fromString(value: String): FanboxPaymentMethod =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
