/*
 * A stand-in for the Fanbox API server, for the example and the tests: the real server can't be
 * reached here. It answers, on 127.0.0.1, every path that the library's calls request, computed
 * from a data file (stubs/fanbox.json) and the request, and keeps follows, likes and comments in
 * memory while it runs. Images and files are plain placeholder JPEGs, one solid colour per id.
 */
package me.velveto.fankt.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FanboxStandIn(data: String, port: Int = 0) {
    private class Comment(val item: JsonObject, val postId: String, var likeCount: Int, var isLiked: Boolean = false)

    private val root = Json.parseToJsonElement(data).jsonObject
    private val me = root.getValue("me")
    private val creators = root.objects("creators")
    private val newestFirst = compareByDescending<JsonObject> { Instant.parse(it.str("publishedDatetime")) }
        .thenByDescending { it.str("id") }
    private val posts = root.objects("posts").sortedWith(newestFirst)
    private val supported = creators.filter { it["support"] != null }.map { it.str("creatorId") }.toSet()
    private val followed = creators.filter { it.bool("followed") }.map { it.str("creatorId") }.toMutableSet()
    private val postLikes = posts.associate { it.str("id") to it.getValue("likeCount").jsonPrimitive.int }.toMutableMap()
    private val likedPosts = mutableSetOf<String>()
    private val comments = root.objects("comments").map {
        Comment(JsonObject(it - "postId" - "likeCount"), it.str("postId"), it.getValue("likeCount").jsonPrimitive.int)
    }.toMutableList()
    private var nextCommentId = 1

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    /** The base URL that a Ktorfit instance takes, ending in "/". */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): FanboxStandIn = apply { server.start() }

    fun stop() = server.stop(0)

    /**
     * Every request is answered as the one user in the data, and no cookie or header is checked.
     * The Fanbox API, by contrast, answers user-bound calls such as follow.create only for a
     * signed-in session.
     */
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("="), Charsets.UTF_8)
        }
        val input = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }
            ?.let { Json.parseToJsonElement(it).jsonObject }
        val result = route(path, query, input ?: JsonObject(emptyMap()))
        val (status, type, bytes) = when (result) {
            null -> Triple(404, "application/json", """{"error":"not found"}""".toByteArray())
            is ByteArray -> Triple(200, "image/jpeg", result)
            else -> Triple(200, "application/json", JsonObject(mapOf("body" to result as JsonElement)).toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Answers a JsonElement to send under "body", a JPEG, or null for 404. */
    private fun route(path: String, query: Map<String, String>, input: JsonObject): Any? {
        val creator = (query["creatorId"] ?: input["creatorId"]?.jsonPrimitive?.content)
            ?.let { id -> creators.find { it.str("creatorId") == id } }
        val post = (query["postId"] ?: input["postId"]?.jsonPrimitive?.content)
            ?.let { id -> posts.find { it.str("id") == id } }
        val limit = query["limit"]?.toInt() ?: PAGE_SIZE
        download(path)?.let { return it }
        return when (path) {
            "creator.get" -> creator?.let { creatorBody(it) }
            "creator.listFollowing" -> creatorList(creators.filter { it.str("creatorId") in followed })
            "creator.listPixiv" -> creatorList(creators.filter { it.bool("pixiv") })
            "creator.listRecommended" -> creatorList(creators.filter { it.str("creatorId") !in followed }.take(limit))
            "plan.listCreator" -> creator?.let { c -> JsonArray(c.objects("plans").map { plan(c, it) }) }
            "plan.listSupporting" -> JsonArray(creators.mapNotNull { c -> supportedPlan(c)?.let { plan(c, it) } })
            "legacy/support/creator" -> creator?.let { supportDetail(it) }
            "tag.getFeatured" -> creator?.let { c ->
                val tags = tagCounts(postsOf(c))
                obj("featuredTags" to JsonArray(tags.map { (tag, count) ->
                    obj("count" to JsonPrimitive(count), "coverImageUrl" to JsonNull, "tag" to JsonPrimitive(tag))
                }))
            }
            "tag.search" -> JsonArray(tagCounts(posts).filter { it.first.contains(query["q"].orEmpty(), ignoreCase = true) }
                .map { (tag, count) -> obj("count" to JsonPrimitive(count), "value" to JsonPrimitive(tag)) })
            "creator.search" -> {
                val q = query["q"].orEmpty()
                val found = creators.filter {
                    it.str("creatorId").contains(q, ignoreCase = true) ||
                        it.getValue("user").jsonObject.str("name").contains(q, ignoreCase = true)
                }
                numberPage(found.map { creatorBody(it) }, query["page"]?.toInt() ?: 0, "creators")
            }
            "follow.create" -> creator?.let { followed += it.str("creatorId"); obj() }
            "follow.delete" -> creator?.let { followed -= it.str("creatorId"); obj() }
            "post.listHome" -> cursorPage(path, limit, query, (followed + supported).let { home -> posts.filter { it.str("creatorId") in home } })
            "post.listSupporting" -> cursorPage(path, limit, query, posts.filter { it.str("creatorId") in supported })
            "post.listCreator" -> creator?.let { c ->
                JsonArray(fromCursor(postsOf(c), query).take(limit).map { postItem(it) })
            }
            "post.paginateCreator" -> creator?.let { c ->
                val mine = fromCursor(postsOf(c), query)
                JsonArray(mine.chunked(limit).map { JsonPrimitive(cursorUrl("post.listCreator", "creatorId=${c.str("creatorId")}&", limit, it.first())) })
            }
            "post.info" -> post?.let { postDetail(it) }
            "post.getComments" -> post?.let { p ->
                val items = comments.filter { it.postId == p.str("id") }.sortedByDescending { Instant.parse(it.item.str("createdDatetime")) }
                    .drop(query["offset"]?.toInt() ?: 0).take(limit)
                    .map { JsonObject(it.item + mapOf("likeCount" to JsonPrimitive(it.likeCount), "isLiked" to JsonPrimitive(it.isLiked))) }
                obj("viewMode" to JsonPrimitive("normal"), "commentList" to obj("items" to JsonArray(items)))
            }
            "post.listTagged" -> {
                val tagged = posts.filter { p -> p.getValue("tags").jsonArray.any { it.jsonPrimitive.content == query["tag"] } }
                    .filter { query["creatorId"] == null || it.str("creatorId") == query["creatorId"] }
                numberPage(tagged.map { postItem(it) }, query["page"]?.toInt() ?: 0, "items")
            }
            "post.likePost" -> post?.let { p ->
                if (likedPosts.add(p.str("id"))) postLikes[p.str("id")] = postLikes.getValue(p.str("id")) + 1
                obj()
            }
            "post.likeComment" -> comment(input)?.let { c ->
                if (!c.isLiked) c.likeCount++
                c.isLiked = true
                obj()
            }
            "post.addComment" -> post?.let { p ->
                val created = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
                comments += Comment(obj(
                    "id" to JsonPrimitive("new-${nextCommentId++}"), "body" to input.getValue("body"),
                    "createdDatetime" to JsonPrimitive(created), "user" to me,
                ), p.str("id"), 0)
                obj()
            }
            "post.deleteComment" -> comment(input)?.let { comments -= it; obj() }
            else -> null
        }
    }

    /** images/post/{postId}/[w/1200/]{imageId}.jpg and files/post/{postId}/{fileId}.jpg. */
    private fun download(path: String): ByteArray? {
        val match = Regex("(images|files)/post/([^/]+)/(w/1200/)?([^/]+)\\.jpg").matchEntire(path) ?: return null
        val (kind, postId, thumbnail, id) = match.destructured
        val post = posts.find { it.str("id") == postId } ?: return null
        val size = post.objects(kind).find { it.str("id") == id } ?: return null
        var width = size.getValue("width").jsonPrimitive.int
        var height = size.getValue("height").jsonPrimitive.int
        if (thumbnail.isNotEmpty() && width > THUMBNAIL_WIDTH) {
            height = height * THUMBNAIL_WIDTH / width
            width = THUMBNAIL_WIDTH
        }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(id.hashCode() and 0xFFFFFF)
            fillRect(0, 0, width, height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    private fun creatorBody(c: JsonObject) = JsonObject(
        c - setOf("followed", "pixiv", "plans", "support") + mapOf(
            "isFollowed" to JsonPrimitive(c.str("creatorId") in followed),
            "isSupported" to JsonPrimitive(c.str("creatorId") in supported),
        )
    )

    private fun creatorList(list: List<JsonObject>) = obj("creators" to JsonArray(list.map { creatorBody(it) }))

    private fun plan(c: JsonObject, plan: JsonObject) =
        JsonObject(plan + mapOf("creatorId" to c.getValue("creatorId"), "user" to c.getValue("user")))

    private fun supportedPlan(c: JsonObject): JsonObject? {
        val planId = c["support"]?.jsonObject?.str("planId") ?: return null
        return c.objects("plans").find { it.str("id") == planId }
    }

    private fun supportDetail(c: JsonObject): JsonObject? {
        val support = c["support"]?.jsonObject ?: return null
        return obj(
            "plan" to plan(c, supportedPlan(c) ?: return null),
            "supportStartDatetime" to support.getValue("supportStartDatetime"),
            "supportTransactions" to JsonArray(support.objects("transactions").map { JsonObject(it + ("supporter" to me)) }),
            "supporterCardImageUrl" to support.getValue("supporterCardImageUrl"),
        )
    }

    private fun postsOf(c: JsonObject) = posts.filter { it.str("creatorId") == c.str("creatorId") }

    private fun postItem(p: JsonObject) = JsonObject(p.filterKeys { it in setOf("id", "title", "creatorId", "publishedDatetime") })

    private fun postDetail(p: JsonObject) = JsonObject(
        postItem(p) + mapOf(
            "likeCount" to JsonPrimitive(postLikes.getValue(p.str("id"))),
            "isLiked" to JsonPrimitive(p.str("id") in likedPosts),
            "imageIds" to JsonArray(p.objects("images").map { it.getValue("id") }),
            "fileIds" to JsonArray(p.objects("files").map { it.getValue("id") }),
        )
    )

    private fun comment(input: JsonObject) = comments.find { it.item.str("id") == input["commentId"]?.jsonPrimitive?.content }

    private fun tagCounts(list: List<JsonObject>) =
        list.flatMap { p -> p.getValue("tags").jsonArray.map { it.jsonPrimitive.content } }
            .groupingBy { it }.eachCount().toList().sortedWith(compareByDescending<Pair<String, Int>> { it.second }.thenBy { it.first })

    /** The posts at or after the cursor maxPublishedDatetime + maxId, newest first. */
    private fun fromCursor(list: List<JsonObject>, query: Map<String, String>): List<JsonObject> {
        val max = query["maxPublishedDatetime"] ?: return list
        val cursor = obj("publishedDatetime" to JsonPrimitive(max), "id" to JsonPrimitive(query["maxId"].orEmpty()))
        return list.filter { newestFirst.compare(it, cursor) >= 0 }
    }

    private fun cursorPage(path: String, limit: Int, query: Map<String, String>, list: List<JsonObject>): JsonObject {
        val rest = fromCursor(list, query)
        val next = rest.getOrNull(limit)?.let { JsonPrimitive(cursorUrl(path, "", limit, it)) } ?: JsonNull
        return obj("items" to JsonArray(rest.take(limit).map { postItem(it) }), "nextUrl" to next)
    }

    /** The values go in unencoded, as translateToCursor reads them. */
    private fun cursorUrl(path: String, prefix: String, limit: Int, first: JsonObject) =
        "$baseUrl$path?${prefix}limit=$limit&maxPublishedDatetime=${first.str("publishedDatetime")}&maxId=${first.str("id")}"

    private fun numberPage(list: List<JsonElement>, page: Int, key: String) = obj(
        key to JsonArray(list.drop(page * PAGE_SIZE).take(PAGE_SIZE)),
        "nextPage" to if (list.size > (page + 1) * PAGE_SIZE) JsonPrimitive(page + 1) else JsonNull,
    )

    private companion object {
        const val PAGE_SIZE = 3
        const val THUMBNAIL_WIDTH = 1200

        fun obj(vararg pairs: Pair<String, JsonElement>) = JsonObject(mapOf(*pairs))
        fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
        fun JsonObject.bool(key: String) = get(key)?.jsonPrimitive?.boolean ?: false
        fun JsonObject.objects(key: String) = get(key)?.jsonArray.orEmpty().map { it.jsonObject }
    }
}
