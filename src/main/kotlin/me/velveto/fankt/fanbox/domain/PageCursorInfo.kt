/*
 * Holds one serializable page of items with an optional cursor for continuing.
 */
package me.velveto.fankt.fanbox.domain

import kotlinx.serialization.Serializable
import me.velveto.fankt.domain.FanboxCursor

@Serializable
data class PageCursorInfo<T>(
    val contents: List<T>,
    val cursor: FanboxCursor?,
)
