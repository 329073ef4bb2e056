/*
 * Pins rules that need no server: how translateToCursor reads a page URL's query, how
 * Platform.fromUrl and FanboxPaymentMethod.fromString pick a value, and where FanboxCreatorMapper
 * fails on bad input. Every input is built inline.
 */
package me.velveto.fankt

import me.velveto.fankt.domain.translateToCursor
import me.velveto.fankt.fanbox.datasource.mapper.FanboxCreatorMapper
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPlanEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxUserEntity
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorDetail.Platform
import me.velveto.fankt.fanbox.domain.model.FanboxPaymentMethod
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RulesTest {
    @Test
    fun `translateToCursor reads limit when given and throws on a broken query`() {
        assertNull("https://h/post.listHome?maxPublishedDatetime=2024-05-01T10:00:00Z&maxId=5006".translateToCursor().limit)
        // A query with maxPublishedDatetime but no maxId fails, and so does a bare maxId that has
        // no "=".
        assertThrows<NullPointerException> { "https://h/post.listHome?limit=2&maxPublishedDatetime=x".translateToCursor() }
        assertThrows<IndexOutOfBoundsException> { "https://h/post.listHome?limit=2&maxPublishedDatetime=x&maxId".translateToCursor() }
    }

    @Test
    fun `platform from a link's host and payment method from its name`() {
        // The last URL names x.com only in its path. fromUrl cuts the host off at the first '/',
        // so that URL gives UNKNOWN. A subdomain such as www before a listed host still matches
        // through the "." plus host suffix check.
        val links = mapOf(
            "https://twitter.com/a" to Platform.TWITTER,
            "https://x.com/a" to Platform.TWITTER,
            "https://www.instagram.com/a" to Platform.INSTAGRAM,
            "https://youtu.be/a" to Platform.YOUTUBE,
            "https://www.pixiv.net/users/1" to Platform.PIXIV,
            "https://shop.booth.pm/" to Platform.BOOTH,
            "https://box.example.org/x.com" to Platform.UNKNOWN,
        )
        assertEquals(links.values.toList(), links.keys.map { Platform.fromUrl(it) })
        // Names match enum entries ignoring case, so PayPal gives PAYPAL; a name that matches no
        // entry gives UNKNOWN.
        val methods = listOf("card", "PayPal", "bank").map { FanboxPaymentMethod.fromString(it) }
        assertEquals(listOf(FanboxPaymentMethod.CARD, FanboxPaymentMethod.PAYPAL, FanboxPaymentMethod.UNKNOWN), methods)
    }

    @Test
    fun `a non-numeric user id or a date without offset fails the mapping`() {
        val mapper = FanboxCreatorMapper()
        val user = FanboxUserEntity("not-a-number", "A", null)
        // Mapping a creator turns user.userId into a number, so a non-numeric id throws.
        assertThrows<NumberFormatException> { mapper.map(FanboxCreatorEntity("a", user)) }
        val plan = FanboxPlanEntity("p", "t", "d", 100, null, false, "card", "a", null)
        // The supporter gets a numeric userId, so the only thing that can fail is the transaction
        // time, which has no offset. supportStartDatetime stays a String in the model and is never
        // parsed.
        val transaction = FanboxCreatorPlanDetailEntity.SupportTransaction("tx", 100, "2024-03-01T09:00:00", "2024-03", user.copy(userId = "1"))
        val detail = FanboxCreatorPlanDetailEntity(FanboxCreatorPlanDetailEntity.Body(plan, "2024-03-01", listOf(transaction), null))
        assertThrows<IllegalArgumentException> { mapper.map(detail) }
    }
}
