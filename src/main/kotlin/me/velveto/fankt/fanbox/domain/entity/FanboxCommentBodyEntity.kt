/*
 * Serializable entity that maps the JSON keys viewMode and commentList to a string and a nested
 * comment-list entity.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FanboxCommentBodyEntity(
    @SerialName("viewMode")
    val viewMode: String,
    @SerialName("commentList")
    val commentList: FanboxCommentListEntity,
)
