/*
 * Declares the post, comment and like endpoints that _FanboxPostApiImpl turns into requests on
 * paths appended to the base URL. Reads come in two shapes. getPost, getPaginatePost,
 * getListCreators and getBacks decode a FanboxResponse body wrapper and take a request builder
 * that runs after the defaults. The other reads decode their entity types directly. List endpoints
 * page by cursor fields taken from the previous page, comments page by offset, and the four POST
 * calls send caller-built JSON and return nothing.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.POST
import de.jensklingenberg.ktorfit.http.Query
import de.jensklingenberg.ktorfit.http.ReqBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.TextContent
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPostItemsEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPostsPaginateEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostCommentListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostSearchEntity

/**
 * Post, comment and like calls of the Fanbox API; create one with Ktorfit.createFanboxPostApi.
 */
interface FanboxPostApi {
    /**
     * Uses the same post.info path as getPostDetail but decodes the answer as
     * FanboxResponse<PostBody>.
     */
    @GET("post.info")
    suspend fun getPost(
        @Query("postId") id: String,
        @ReqBuilder builder: HttpRequestBuilder.() -> Unit = {},
    ): FanboxResponse<PostBody>

    /**
     * Uses the same path as getCreatorPostsPagination. max is sent as limit, and Ktor's parameter
     * leaves null arguments out of the query.
     */
    @GET("post.paginateCreator")
    suspend fun getPaginatePost(
        @Query("creatorId") id: String,
        @Query("limit") max: Int? = null,
        @Query("maxPublishedDatetime") maxPublishedDatetime: String? = null,
        @Query("maxId") maxId: String? = null,
        @ReqBuilder builder: HttpRequestBuilder.() -> Unit = {},
    ): FanboxResponse<List<ItemBody>>

    /**
     * Reads creator.listFollowing, the same path as FanboxCreatorApi.getFollowingCreators, as a
     * body-wrapped list of creator details.
     */
    @GET("creator.listFollowing")
    suspend fun getListCreators(@ReqBuilder builder: HttpRequestBuilder.() -> Unit = {}): FanboxResponse<List<CreatorBody>>

    @GET("plan.listSupporting")
    suspend fun getBacks(@ReqBuilder builder: HttpRequestBuilder.() -> Unit = {}): FanboxResponse<BackResponse>

    /**
     * A first page passes only loadSize, and each null cursor field is left out of the query. A
     * later page passes maxPublishedDatetime and maxId from the previous page's cursor, as the
     * example does.
     */
    @GET("post.listHome")
    suspend fun getHomePosts(
        @Query("limit") loadSize: String,
        @Query("firstPublishedDatetime") firstPublishedDatetime: String? = null,
        @Query("maxPublishedDatetime") maxPublishedDatetime: String? = null,
        @Query("firstId") firstId: String? = null,
        @Query("maxId") maxId: String? = null,
    ): FanboxPostListEntity

    @GET("post.listSupporting")
    suspend fun getSupportedPosts(
        @Query("limit") loadSize: String,
        @Query("firstPublishedDatetime") firstPublishedDatetime: String? = null,
        @Query("maxPublishedDatetime") maxPublishedDatetime: String? = null,
        @Query("firstId") firstId: String? = null,
        @Query("maxId") maxId: String? = null,
    ): FanboxPostListEntity

    @GET("post.listCreator")
    suspend fun getCreatorPosts(
        @Query("creatorId") creatorId: String,
        @Query("limit") loadSize: String,
        @Query("firstPublishedDatetime") firstPublishedDatetime: String? = null,
        @Query("maxPublishedDatetime") maxPublishedDatetime: String? = null,
        @Query("firstId") firstId: String? = null,
        @Query("maxId") maxId: String? = null,
    ): FanboxCreatorPostItemsEntity

    @GET("post.paginateCreator")
    suspend fun getCreatorPostsPagination(@Query("creatorId") creatorId: String): FanboxCreatorPostsPaginateEntity

    @GET("post.info")
    suspend fun getPostDetail(@Query("postId") postId: String): FanboxPostDetailEntity

    /**
     * offset is an Int and limit is a String, and both are always sent; the example asks for
     * offset 0 with limit "10".
     */
    @GET("post.getComments")
    suspend fun getPostComment(
        @Query("postId") postId: String,
        @Query("offset") offset: Int,
        @Query("limit") loadSize: String,
    ): FanboxPostCommentListEntity

    /**
     * page has no default but comes after the optional creatorId, so a call without creatorId must
     * name page, as in getPostFromQuery(tag, page = 0).
     */
    @GET("post.listTagged")
    suspend fun getPostFromQuery(
        @Query("tag") query: String,
        @Query("creatorId") creatorId: String? = null,
        @Query("page") page: Int,
    ): FanboxPostSearchEntity

    /**
     * Each POST below takes a JSON body that the caller has already encoded, such as
     * {"postId":"…"}; nothing is serialized for it.
     */
    @POST("post.likePost")
    @Headers("Content-Type: application/json")
    suspend fun likePost(@Body body: TextContent)

    @POST("post.likeComment")
    @Headers("Content-Type: application/json")
    suspend fun likeComment(@Body body: TextContent)

    @POST("post.addComment")
    @Headers("Content-Type: application/json")
    suspend fun addComment(@Body body: TextContent)

    @POST("post.deleteComment")
    @Headers("Content-Type: application/json")
    suspend fun deleteComment(@Body body: TextContent)
}
