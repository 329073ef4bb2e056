/*
 * Serializable generic wrapper that pairs one page's list of items with an integer offset that may
 * be null.
 */
package me.velveto.fankt.fanbox.domain

import kotlinx.serialization.Serializable

@Serializable
data class PageOffsetInfo<T>(
    val contents: List<T>,
    val offset: Int?,
)
