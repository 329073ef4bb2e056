/*
 * Holds one serializable page of items with an optional next page number.
 */
package me.velveto.fankt.fanbox.domain

import kotlinx.serialization.Serializable

@Serializable
data class PageNumberInfo<T>(
    val contents: List<T>,
    val nextPage: Int?,
)
