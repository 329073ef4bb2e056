package me.velveto.fankt.fanbox.datasource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPlanEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostDetailEntity

/**
 * The "body" wrapper that the older FanboxPostApi calls decode.
 */
@Serializable
data class FanboxResponse<T>(
    @SerialName("body")
    val body: T,
)

/** post.info answers one post's detail. */
typealias PostBody = FanboxPostDetailEntity.Body

/** creator.listFollowing read as a bare list of creators. */
typealias CreatorBody = FanboxCreatorDetailEntity.Body

/** post.paginateCreator answers one URL a page. */
typealias ItemBody = String

/** plan.listSupporting answers the plans supported. */
typealias BackResponse = List<FanboxPlanEntity>
