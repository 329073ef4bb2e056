/*
 * Declares the download endpoints. Each returns an HttpStatement, so nothing is fetched until the
 * caller executes it, and the optional builder can add request settings such as headers.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Path
import de.jensklingenberg.ktorfit.http.ReqBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Downloads of a post's images and files; each answers a statement that the caller executes.
 */
interface FanboxDownloadApi {
    /**
     * Files use the files/ root, and the file id fills the imageId path slot.
     */
    @GET("files/post/{postId}/{imageId}.jpg")
    suspend fun downloadPostFile(
        @Path("postId") postId: String,
        @Path("imageId") imageId: String,
        @ReqBuilder builder: HttpRequestBuilder.() -> Unit = {},
    ): HttpStatement

    @GET("images/post/{postId}/{imageId}.jpg")
    suspend fun downloadPostImage(
        @Path("postId") postId: String,
        @Path("imageId") imageId: String,
        @ReqBuilder builder: HttpRequestBuilder.() -> Unit = {},
    ): HttpStatement

    /**
     * Same path as downloadPostImage, with w/1200 inserted between the post id and the image id.
     */
    @GET("images/post/{postId}/w/1200/{imageId}.jpg")
    suspend fun downloadPostThumbnailImage(
        @Path("postId") postId: String,
        @Path("imageId") imageId: String,
        @ReqBuilder builder: HttpRequestBuilder.() -> Unit = {},
    ): HttpStatement
}
