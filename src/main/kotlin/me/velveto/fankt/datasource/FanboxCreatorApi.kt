/*
 * Declares the creator, plan, tag and follow endpoints as Ktorfit calls whose paths are resolved
 * against the base URL. Each read sends its arguments as query parameters and decodes the answer
 * into an entity, which the example passes to FanboxCreatorMapper. followCreator and
 * unfollowCreator POST a JSON body that the caller builds, and they return nothing, so the example
 * reads getCreatorDetail afterwards to see isFollowed change.
 */
package me.velveto.fankt.datasource

import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.POST
import de.jensklingenberg.ktorfit.http.Query
import io.ktor.http.content.TextContent
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorTagListEntity

/**
 * Creator, plan and follow calls of the Fanbox API; create one with Ktorfit.createFanboxCreatorApi.
 */
interface FanboxCreatorApi {
    @GET("creator.get")
    suspend fun getCreatorDetail(@Query("creatorId") creatorId: String): FanboxCreatorDetailEntity

    @GET("creator.listFollowing")
    suspend fun getFollowingCreators(): FanboxCreatorListEntity

    @GET("creator.listPixiv")
    suspend fun getFollowingPixivCreators(): FanboxCreatorListEntity

    /**
     * loadSize is text and is sent unchanged as limit: "2" gives limit=2.
     */
    @GET("creator.listRecommended")
    suspend fun getRecommendedCreators(@Query("limit") loadSize: String): FanboxCreatorListEntity

    @GET("plan.listCreator")
    suspend fun getCreatorPlans(@Query("creatorId") creatorId: String): FanboxCreatorPlanListEntity

    @GET("legacy/support/creator")
    suspend fun getCreatorPlanDetail(@Query("creatorId") creatorId: String): FanboxCreatorPlanDetailEntity

    @GET("tag.getFeatured")
    suspend fun getCreatorTags(@Query("creatorId") creatorId: String): FanboxCreatorTagListEntity

    /**
     * The body names the creator, as in {"creatorId":"…"}, and is sent exactly as given.
     */
    @POST("follow.create")
    @Headers("Content-Type: application/json")
    suspend fun followCreator(@Body body: TextContent)

    @POST("follow.delete")
    @Headers("Content-Type: application/json")
    suspend fun unfollowCreator(@Body body: TextContent)
}
