/*
 * Maps a comment-list JSON response by its "body" key to a FanboxCommentBodyEntity.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class FanboxPostCommentListEntity(
    @SerialName("body")
    public val body: FanboxCommentBodyEntity,
)
