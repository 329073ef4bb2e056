/*
 * The library's example: starts the Fanbox stand-in (stubs/) on 127.0.0.1 and runs each call of
 * the creator, post, search and download APIs once, on ids taken from earlier answers.
 * Its only argument is the data file for the stand-in (default: stubs/fanbox.json).
 */
package me.velveto.fankt.example

import de.jensklingenberg.ktorfit.Ktorfit
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import me.velveto.fankt.datasource.createFanboxCreatorApi
import me.velveto.fankt.domain.translateToCursor
import me.velveto.fankt.fanbox.datasource.createFanboxDownloadApi
import me.velveto.fankt.fanbox.datasource.createFanboxPostApi
import me.velveto.fankt.fanbox.datasource.createFanboxSearchApi
import me.velveto.fankt.fanbox.datasource.mapper.FanboxCreatorMapper
import me.velveto.fankt.fanbox.datasource.mapper.FanboxSearchMapper
import me.velveto.fankt.stubs.FanboxStandIn

/**
 * Runs every call in sequence inside runBlocking, because later steps take ids from earlier
 * answers: the creator id from the following list, the post id from the home page and the tag from
 * the featured tags. Each first() throws NoSuchElementException when its list comes back empty,
 * which ends the run.
 */
fun main(args: Array<String>) = runBlocking {
    // With no argument the path defaults to stubs/fanbox.json. The file is read whole before the
    // server starts, so a missing file fails here.
    val server = FanboxStandIn(File(args.firstOrNull() ?: "stubs/fanbox.json").readText()).start()
    // ignoreUnknownKeys lets responses carry fields that the entity classes do not declare without
    // failing to decode.
    val client = HttpClient(CIO) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
    // The generated API code appends method names such as post.listHome straight onto this base
    // URL, so the URL has to end with a slash.
    val ktorfit = Ktorfit.Builder().baseUrl(server.baseUrl).httpClient(client).build()
    val creatorApi = ktorfit.createFanboxCreatorApi()
    val postApi = ktorfit.createFanboxPostApi()
    val searchApi = ktorfit.createFanboxSearchApi()
    val downloadApi = ktorfit.createFanboxDownloadApi()
    val creatorMapper = FanboxCreatorMapper()
    val searchMapper = FanboxSearchMapper(creatorMapper)
    // Builds a JSON object of string fields for the POST calls: body("postId" to "42") sends
    // {"postId":"42"}, and a repeated key keeps its last value.
    fun body(vararg pairs: Pair<String, String>) =
        TextContent(buildJsonObject { pairs.forEach { (key, value) -> put(key, value) } }.toString(), ContentType.Application.Json)

    val following = creatorMapper.map(creatorApi.getFollowingCreators())
    println("following: ${following.map { it.creatorId }}")
    println("followed on pixiv: ${creatorMapper.map(creatorApi.getFollowingPixivCreators()).map { it.creatorId }}")
    val recommended = creatorMapper.map(creatorApi.getRecommendedCreators("2"))
    println("recommended: ${recommended.map { it.creatorId }}")
    val creatorId = following.first().creatorId.value
    println("creator: ${creatorMapper.map(creatorApi.getCreatorDetail(creatorId))}")
    println("plans: ${creatorMapper.map(creatorApi.getCreatorPlans(creatorId))}")
    val backs = postApi.getBacks().body
    println("plans supported: ${backs.map { "${it.creatorId}/${it.title}" }}")
    // Throws if no plan is supported or if the first plan has no creatorId.
    println("support: ${creatorMapper.map(creatorApi.getCreatorPlanDetail(backs.first().creatorId!!))}")
    val tags = creatorMapper.map(creatorApi.getCreatorTags(creatorId))
    println("featured tags: ${tags.map { "${it.name} (${it.count})" }}")

    // Follows and then unfollows a recommended creator, reading its detail after each step so the
    // printed isFollowed shows each change in turn.
    val other = recommended.first().creatorId.value
    creatorApi.followCreator(body("creatorId" to other))
    println("after following $other: isFollowed=${creatorApi.getCreatorDetail(other).body.isFollowed}")
    creatorApi.unfollowCreator(body("creatorId" to other))
    println("after unfollowing $other: isFollowed=${creatorApi.getCreatorDetail(other).body.isFollowed}")

    val home = postApi.getHomePosts("4").body
    println("home, page 1: ${home.items.map { it.id }}; next: ${home.nextUrl}")
    // Page 2 is requested only when the home page has a nextUrl and translateToCursor yields a
    // cursor; the cursor's limit is sent back as a string.
    home.nextUrl?.translateToCursor()?.let { cursor ->
        val page2 = postApi.getHomePosts(cursor.limit.toString(), maxPublishedDatetime = cursor.maxPublishedDatetime, maxId = cursor.maxId)
        println("home, page 2: ${page2.body.items.map { it.id }}")
    }
    println("supported posts: ${postApi.getSupportedPosts("10").body.items.map { it.id }}")
    println("posts of $creatorId: ${postApi.getCreatorPosts(creatorId, "10").body.map { it.title }}")
    println("page URLs: ${postApi.getCreatorPostsPagination(creatorId).body}")
    println("page URLs of 2 (older call): ${postApi.getPaginatePost(creatorId, 2).body}")

    val postId = home.items.first().id
    println("post (older call): ${postApi.getPost(postId).body}")
    postApi.likePost(body("postId" to postId))
    println("after a like: ${postApi.getPostDetail(postId).body}")
    // The first comment at offset 0 is the one liked and then deleted, and the list is read again
    // after each change.
    postApi.addComment(body("postId" to postId, "body" to "Written by the example."))
    val comment = postApi.getPostComment(postId, 0, "10").body.commentList.items.first()
    postApi.likeComment(body("commentId" to comment.id))
    println("comments after adding and liking one: ${postApi.getPostComment(postId, 0, "10").body.commentList.items}")
    postApi.deleteComment(body("commentId" to comment.id))
    println("comments after deleting it: ${postApi.getPostComment(postId, 0, "10").body.commentList.items.map { it.body }}")

    val tag = tags.first().name
    println("posts tagged $tag: ${postApi.getPostFromQuery(tag, page = 0).body}")
    // Adds creatorId, which narrows the same tag search to that creator.
    println("posts of $creatorId tagged $tag: ${postApi.getPostFromQuery(tag, creatorId, 0).body}")
    // Searches with a prefix of the creator id: take(2) of "abcde" is "ab", and an id shorter than
    // two characters is used whole.
    println("creators found by '${creatorId.take(2)}': ${searchMapper.map(searchApi.getCreatorFromQuery(creatorId.take(2), 0))}")
    println("tags found by '${tag.take(3)}': ${searchMapper.map(searchApi.getTagFromQuery(tag.take(3)))}")

    // Loads the detail of every home post, one request at a time, to find a post with images and a
    // post with files.
    val details = home.items.map { postApi.getPostDetail(it.id).body }
    // Executes the statement and reads the whole body inside execute, giving text such as "200,
    // 5120 bytes".
    suspend fun size(statement: HttpStatement) = statement.execute { "${it.status.value}, ${it.bodyAsBytes().size} bytes" }
    // first throws if no home post has an image, and the file step below throws the same way if no
    // post has a file.
    details.first { it.imageIds.isNotEmpty() }.let {
        println("image ${it.imageIds.first()}: ${size(downloadApi.downloadPostImage(it.id, it.imageIds.first()))}")
        println("thumbnail ${it.imageIds.first()}: ${size(downloadApi.downloadPostThumbnailImage(it.id, it.imageIds.first()))}")
    }
    details.first { it.fileIds.isNotEmpty() }.let {
        println("file ${it.fileIds.first()}: ${size(downloadApi.downloadPostFile(it.id, it.fileIds.first()))}")
    }
    client.close()
    server.stop()
}
