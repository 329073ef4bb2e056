/*
 * Exercises the post calls against the shared server: cursor paging of the home and supported
 * feeds, a creator's posts and the page URLs built for them, post detail with likes, comments, and
 * tag search. translateToCursor turns a nextUrl or page URL back into the limit,
 * maxPublishedDatetime and maxId that a call takes. The comment test deletes the comment it adds,
 * but the like on post 5003 stays for the rest of the class.
 */
package me.velveto.fankt

import kotlinx.coroutines.runBlocking
import me.velveto.fankt.domain.FanboxCursor
import me.velveto.fankt.domain.translateToCursor
import me.velveto.fankt.fanbox.domain.entity.FanboxPostListEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PostApiTest : StandInTest() {
    /** Follows nextUrl through translateToCursor until it is null, as a caller pages. */
    private suspend fun allPages(load: suspend (FanboxCursor?) -> FanboxPostListEntity): List<String> {
        val ids = mutableListOf<String>()
        var cursor: FanboxCursor? = null
        do {
            val page = load(cursor).body
            ids += page.items.map { it.id }
            // Each nextUrl names the first post of the following page, and the server keeps posts
            // from that cursor inclusive. With 10 home posts and limit 4, the loop loads 4, 4 and
            // then 2 posts; the last page has no nextUrl, so the loop stops.
            cursor = page.nextUrl?.translateToCursor()
        } while (cursor != null)
        return ids
    }

    /** The pages that the URLs of a pagination call give, joined. */
    private suspend fun postsOfPages(creatorId: String, urls: List<String>) = urls.flatMap { url ->
        val cursor = url.translateToCursor()
        // Each URL must carry limit, which is passed on as text. maxPublishedDatetime and maxId
        // are those of the page's first post, so the request returns exactly that page.
        postApi.getCreatorPosts(creatorId, cursor.limit.toString(), maxPublishedDatetime = cursor.maxPublishedDatetime, maxId = cursor.maxId)
            .body.map { it.id }
    }

    @Test
    fun `home and supported posts page through nextUrl`() = runBlocking {
        val home = allPages { postApi.getHomePosts("4", maxPublishedDatetime = it?.maxPublishedDatetime, maxId = it?.maxId) }
        assertEquals(listOf("5011", "5010", "5009", "5008", "5007", "5006", "5004", "5003", "5002", "5001"), home)
        val supported = allPages { postApi.getSupportedPosts("5", maxPublishedDatetime = it?.maxPublishedDatetime, maxId = it?.maxId) }
        assertEquals(listOf("5011", "5010", "5009", "5007", "5006", "5004", "5003", "5001"), supported)
    }

    @Test
    fun `creator posts and their page URLs`() = runBlocking {
        val mika = listOf("5011", "5009", "5006", "5004", "5001")
        assertEquals(mika, postApi.getCreatorPosts("mika", "10").body.map { it.id })
        assertEquals(mika, postsOfPages("mika", postApi.getCreatorPostsPagination("mika").body))
        // The server chunks mika's five posts by 2, which gives pages of 2, 2 and 1 and therefore
        // three URLs.
        val urls = postApi.getPaginatePost("mika", 2).body
        assertEquals(3, urls.size)
        assertEquals(mika, postsOfPages("mika", urls))
    }

    @Test
    fun `post detail and a like`() = runBlocking {
        val detail = postApi.getPostDetail("5003").body
        assertEquals(listOf("img-5003a", "img-5003b"), detail.imageIds)
        // getPost is expected to answer the same body as getPostDetail.
        assertEquals(detail, postApi.getPost("5003").body)
        postApi.likePost(body("postId" to "5003"))
        val liked = postApi.getPostDetail("5003").body
        // The server counts one like per post, so liking the same post a second time would not add
        // again.
        assertEquals(detail.likeCount + 1, liked.likeCount)
        assertTrue(liked.isLiked)
    }

    @Test
    fun `add, like and delete a comment`() = runBlocking {
        // The new comment is stamped with the current time, so in newest-first order it comes
        // ahead of the existing ones.
        postApi.addComment(body("postId" to "5001", "body" to "Hello from a test"))
        val comments = postApi.getPostComment("5001", 0, "10").body.commentList.items
        assertEquals(listOf("Hello from a test", "Is this Onomichi?", "Lovely light."), comments.map { it.body })
        assertEquals("Reader", comments.first().user.name)
        // Offset 1 with limit 1 picks the second comment in newest-first order.
        assertEquals(listOf("c-2"), postApi.getPostComment("5001", 1, "1").body.commentList.items.map { it.id })
        val added = comments.first().id
        postApi.likeComment(body("commentId" to added))
        val liked = postApi.getPostComment("5001", 0, "1").body.commentList.items.single()
        // A new comment starts at 0 likes, so one like gives 1.
        assertEquals(1 to true, liked.likeCount to liked.isLiked)
        postApi.deleteComment(body("commentId" to added))
        val left = postApi.getPostComment("5001", 0, "10").body.commentList.items
        assertFalse(left.any { it.id == added })
        assertEquals(2, left.size)
    }

    @Test
    fun `posts by tag, with and without a creator`() = runBlocking {
        val first = postApi.getPostFromQuery("watercolour", page = 0).body
        // A page holds three items, so a fourth match makes nextPage 1.
        assertEquals(listOf("5009", "5006", "5004") to 1, first.items.map { it.id } to first.nextPage)
        val ofCreator = postApi.getPostFromQuery("making", "kurobox", 0).body
        assertEquals(listOf("5012") to null, ofCreator.items.map { it.id } to ofCreator.nextPage)
    }
}
