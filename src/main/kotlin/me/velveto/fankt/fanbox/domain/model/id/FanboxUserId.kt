/*
 * Serializable wrapper giving a Long user id its own type.
 */
package me.velveto.fankt.fanbox.domain.model.id

import kotlinx.serialization.Serializable

@Serializable
data class FanboxUserId(val value: Long) {
    /**
     * Yields the bare number, e.g. 42, not FanboxUserId(value=42).
     */
    override fun toString(): String = value.toString()
}
