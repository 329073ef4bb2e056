/*
 * Converts deserialized Fanbox response entities for creators, creator plans, plan details and
 * featured tags into domain models. Each `map` overload takes one entity shape and builds the
 * matching model. The single-detail and list overloads both delegate to the `Body` overload, so
 * creator details are assembled in one place. Wherever a user appears, it is rebuilt the same way:
 * the user ID string is parsed to `Long` and paired with a creator ID taken from the enclosing
 * entity. The class holds no state, so calls can happen in any order.
 */
package me.velveto.fankt.fanbox.datasource.mapper

import kotlinx.datetime.Instant
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorTagListEntity
import me.velveto.fankt.fanbox.domain.model.FanboxCreator
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorDetail
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorPlan
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorPlanDetail
import me.velveto.fankt.fanbox.domain.model.FanboxPaymentMethod
import me.velveto.fankt.fanbox.domain.model.FanboxTag
import me.velveto.fankt.fanbox.domain.model.FanboxUser
import me.velveto.fankt.fanbox.domain.model.id.FanboxCreatorId
import me.velveto.fankt.fanbox.domain.model.id.FanboxPlanId
import me.velveto.fankt.fanbox.domain.model.id.FanboxUserId

/**
 * Stateless mapper. Overload resolution on the argument type picks which conversion runs.
 */
class FanboxCreatorMapper {
    /**
     * A null `creatorId` becomes an empty-string `FanboxCreatorId` for the top-level ID, but stays
     * null on the nested user.
     */
    fun map(entity: FanboxCreatorEntity): FanboxCreator {
        return FanboxCreator(
            creatorId = FanboxCreatorId(entity.creatorId ?: ""),
            user = entity.user?.run {
                // Inside `run`, `userId`, `name` and `iconUrl` are the user entity's fields.
                // `toLong()` throws `NumberFormatException` for a non-numeric ID, which aborts the
                // whole mapping.
                FanboxUser(
                    userId = FanboxUserId(userId.toLong()),
                    creatorId = entity.creatorId?.run { FanboxCreatorId(this) },
                    name = name,
                    iconUrl = iconUrl,
                )
            }
        )
    }

    /**
     * Unwraps the response envelope so detail responses and list items share the `Body`
     * conversion.
     */
    fun map(entity: FanboxCreatorDetailEntity) = map(entity.body)

    fun map(entity: FanboxCreatorListEntity): List<FanboxCreatorDetail> {
        // Each creator goes through the `Body` overload with order preserved. An empty `creators`
        // list yields an empty result.
        return entity.body.creators.map {
            map(it)
        }
    }

    /**
     * Here `creatorId` is non-nullable, so the user below always gets a creator ID, unlike the
     * `FanboxCreatorEntity` overload.
     */
    fun map(entity: FanboxCreatorDetailEntity.Body): FanboxCreatorDetail {
        return FanboxCreatorDetail(
            creatorId = FanboxCreatorId(entity.creatorId),
            coverImageUrl = entity.coverImageUrl,
            description = entity.description,
            hasAdultContent = entity.hasAdultContent,
            hasBoothShop = entity.hasBoothShop,
            isAcceptingRequest = entity.isAcceptingRequest,
            isFollowed = entity.isFollowed,
            isStopped = entity.isStopped,
            isSupported = entity.isSupported,
            profileItems = entity.profileItems.map {
                // Profile items are copied field by field without validation.
                FanboxCreatorDetail.ProfileItem(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    thumbnailUrl = it.thumbnailUrl,
                    type = it.type,
                )
            },
            profileLinks = entity.profileLinks.map {
                // The raw link string is kept as the url, and its platform is derived from that
                // same string by `Platform.fromUrl`.
                FanboxCreatorDetail.ProfileLink(
                    url = it,
                    platform = FanboxCreatorDetail.Platform.fromUrl(it),
                )
            },
            user = entity.user?.run {
                // A null user entity leaves `user` null rather than failing.
                FanboxUser(
                    userId = FanboxUserId(userId.toLong()),
                    creatorId = FanboxCreatorId(entity.creatorId),
                    name = name,
                    iconUrl = iconUrl,
                )
            }
        )
    }

    /**
     * Builds one `FanboxCreatorPlan` per plan in response order. Each plan's user takes its
     * creator ID from that plan's own nullable `creatorId`.
     */
    fun map(entity: FanboxCreatorPlanListEntity): List<FanboxCreatorPlan> {
        return entity.body.map {
            FanboxCreatorPlan(
                id = FanboxPlanId(it.id),
                title = it.title,
                description = it.description,
                fee = it.fee,
                coverImageUrl = it.coverImageUrl,
                hasAdultContent = it.hasAdultContent,
                paymentMethod = FanboxPaymentMethod.fromString(it.paymentMethod),
                user = it.user?.run {
                    FanboxUser(
                        userId = FanboxUserId(userId.toLong()),
                        creatorId = it.creatorId?.run { FanboxCreatorId(this) },
                        name = name,
                        iconUrl = iconUrl,
                    )
                }
            )
        }
    }

    /**
     * The embedded plan is built with the same field mapping as the plan-list overload, so a
     * change to one should be mirrored in the other. `supportStartDatetime` is passed through as
     * received, while each transaction time is parsed.
     */
    fun map(entity: FanboxCreatorPlanDetailEntity): FanboxCreatorPlanDetail {
        return entity.body.let { body ->
            FanboxCreatorPlanDetail(
                plan = FanboxCreatorPlan(
                    id = FanboxPlanId(body.plan.id),
                    title = body.plan.title,
                    description = body.plan.description,
                    fee = body.plan.fee,
                    coverImageUrl = body.plan.coverImageUrl,
                    hasAdultContent = body.plan.hasAdultContent,
                    paymentMethod = FanboxPaymentMethod.fromString(body.plan.paymentMethod),
                    user = body.plan.user?.run {
                        FanboxUser(
                            userId = FanboxUserId(userId.toLong()),
                            creatorId = body.plan.creatorId?.run { FanboxCreatorId(this) },
                            name = name,
                            iconUrl = iconUrl,
                        )
                    }
                ),
                supportStartDatetime = body.supportStartDatetime,
                supportTransactions = body.supportTransactions.map {
                    // `Instant.parse` expects an ISO-8601 instant and throws on a malformed value.
                    // The supporter's creator ID comes from the plan, not from the supporter
                    // entity.
                    FanboxCreatorPlanDetail.SupportTransaction(
                        id = it.id,
                        paidAmount = it.paidAmount,
                        transactionDatetime = Instant.parse(it.transactionDatetime),
                        targetMonth = it.targetMonth,
                        supporter = FanboxUser(
                            userId = FanboxUserId(it.supporter.userId.toLong()),
                            creatorId = body.plan.creatorId?.run { FanboxCreatorId(this) },
                            name = it.supporter.name,
                            iconUrl = it.supporter.iconUrl,
                        )
                    )
                },
                supporterCardImageUrl = body.supporterCardImageUrl,
            )
        }
    }

    /**
     * Only `featuredTags` are mapped, and the entity's `tag` field becomes the model's `name`.
     */
    fun map(entity: FanboxCreatorTagListEntity): List<FanboxTag> {
        return entity.body.featuredTags.map {
            FanboxTag(
                count = it.count,
                coverImageUrl = it.coverImageUrl,
                name = it.tag,
            )
        }
    }
}
