/*
 * Serializable paging position of maxPublishedDatetime and maxId, with an optional limit.
 */
package me.velveto.fankt.domain

import kotlinx.serialization.Serializable

@Serializable
public data class FanboxCursor(
    val maxPublishedDatetime: String,
    val maxId: String,
    val limit: Int?,
)
