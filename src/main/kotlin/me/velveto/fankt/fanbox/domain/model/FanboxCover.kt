/*
 * Serializable cover image made of a URL and a type string, both required and non-null.
 */
package me.velveto.fankt.fanbox.domain.model

import kotlinx.serialization.Serializable

@Serializable
public data class FanboxCover(
    val url: String,
    val type: String,
)
