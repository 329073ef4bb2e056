/*
 * Serializable page holding a generic list of contents and a nullable FanboxCursor.
 */
package me.velveto.fankt.domain

import kotlinx.serialization.Serializable

@Serializable
public data class PageCursorInfo<T> (
    val contents: List<T>,
    val cursor: FanboxCursor?,
)
