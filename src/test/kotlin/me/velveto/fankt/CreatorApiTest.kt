/*
 * Checks the creator calls against the local server that StandInTest starts. Each test calls
 * creatorApi or postApi, maps the entity with creatorMapper where a model is wanted, and compares
 * ids, platforms, payment methods and tag counts. All tests of the class share one server and its
 * in-memory state, so a test that changes follows undoes the change before it ends.
 */
package me.velveto.fankt

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorDetail.Platform
import me.velveto.fankt.fanbox.domain.model.FanboxPaymentMethod
import me.velveto.fankt.fanbox.domain.model.id.FanboxUserId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CreatorApiTest : StandInTest() {
    /**
     * Maps the following list to bare creator ids, keeping the order the server sends them in.
     */
    private suspend fun followingIds() = creatorMapper.map(creatorApi.getFollowingCreators()).map { it.creatorId.value }

    @Test
    fun `creator detail and the creator lists`() = runBlocking {
        val detail = creatorMapper.map(creatorApi.getCreatorDetail("mika"))
        assertEquals("mika", detail.creatorId.value)
        assertEquals(FanboxUserId(101), detail.user?.userId)
        // The mapper derives each platform from the host of a profile link, and the links keep
        // their order.
        assertEquals(listOf(Platform.TWITTER, Platform.BOOTH), detail.profileLinks.map { it.platform })
        assertEquals(listOf("mika", "tanuki-works"), followingIds())
        val pixiv = creatorMapper.map(creatorApi.getFollowingPixivCreators())
        assertEquals(listOf("mika", "sora"), pixiv.map { it.creatorId.value })
        // The argument is the limit. The server skips followed creators and keeps only the first
        // remaining one.
        val recommended = creatorMapper.map(creatorApi.getRecommendedCreators("1"))
        assertEquals(listOf("sora"), recommended.map { it.creatorId.value })
    }

    @Test
    fun `plans, the supported plan and featured tags`() = runBlocking {
        val plans = creatorMapper.map(creatorApi.getCreatorPlans("tanuki-works"))
        assertEquals(listOf("plan-t1" to FanboxPaymentMethod.PAYPAL), plans.map { it.id.value to it.paymentMethod })
        val support = creatorMapper.map(creatorApi.getCreatorPlanDetail("mika"))
        assertEquals("plan-m2", support.plan.id.value)
        assertEquals(
            listOf(Instant.parse("2024-03-01T09:00:00Z"), Instant.parse("2024-04-01T09:00:00Z")),
            support.supportTransactions.map { it.transactionDatetime },
        )
        val tags = creatorMapper.map(creatorApi.getCreatorTags("mika"))
        // Tags with equal counts fall back to name order, which is why landscape comes before
        // sketch at 2.
        assertEquals(listOf("watercolour" to 4, "landscape" to 2, "sketch" to 2, "making" to 1), tags.map { it.name to it.count })
    }

    @Test
    fun `follow then unfollow`() = runBlocking {
        // The follow is undone below, so the shared server's follows stay as the other tests
        // expect them.
        creatorApi.followCreator(body("creatorId" to "kurobox"))
        assertTrue("kurobox" in followingIds())
        assertTrue(creatorApi.getCreatorDetail("kurobox").body.isFollowed)
        creatorApi.unfollowCreator(body("creatorId" to "kurobox"))
        assertFalse("kurobox" in followingIds())
        assertFalse(creatorApi.getCreatorDetail("kurobox").body.isFollowed)
    }

    @Test
    fun `the plans supported`() = runBlocking {
        // Each plan item carries the creatorId that the server attaches to it, so the pairs show
        // which creator each supported plan belongs to.
        assertEquals(listOf("mika" to "plan-m2", "sora" to "plan-s1"), postApi.getBacks().body.map { it.creatorId to it.id })
    }
}
