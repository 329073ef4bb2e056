/*
 * Checks creator and tag search through FanboxSearchMapper, and the image and file downloads. Each
 * downloaded JPEG is read back into a BufferedImage so its size can be compared.
 */
package me.velveto.fankt

import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsBytes
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import me.velveto.fankt.fanbox.datasource.mapper.FanboxSearchMapper
import me.velveto.fankt.fanbox.domain.model.FanboxTag
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SearchAndDownloadTest : StandInTest() {
    private val searchMapper = FanboxSearchMapper(creatorMapper)

    /**
     * The body is read and decoded inside execute, because the response is only open within that
     * block.
     */
    private suspend fun image(statement: HttpStatement): BufferedImage = statement.execute { ImageIO.read(it.bodyAsBytes().inputStream()) }

    @Test
    fun `creator and tag searches`() = runBlocking {
        // The query matches a creator id or user name ignoring case. Pages hold three, so page 0
        // of the four matches points on to page 1.
        val first = searchMapper.map(searchApi.getCreatorFromQuery("O", 0))
        assertEquals(listOf("mika", "tanuki-works", "sora") to 1, first.contents.map { it.creatorId.value } to first.nextPage)
        val last = searchMapper.map(searchApi.getCreatorFromQuery("O", 1))
        assertEquals(listOf("kurobox") to null, last.contents.map { it.creatorId.value } to last.nextPage)
        assertEquals(listOf(FanboxTag(3, null, "making")), searchMapper.map(searchApi.getTagFromQuery("mak")))
    }

    @Test
    fun `image, thumbnail and file downloads`() = runBlocking {
        val full = image(downloadApi.downloadPostImage("5009", "img-5009a"))
        assertEquals(3000 to 2000, full.width to full.height)
        val thumbnail = image(downloadApi.downloadPostThumbnailImage("5009", "img-5009a"))
        // The server scales widths above 1200 down: 3000 by 2000 becomes 1200 by 2000*1200/3000 =
        // 800.
        assertEquals(1200 to 800, thumbnail.width to thumbnail.height)
        assertEquals(800, image(downloadApi.downloadPostFile("5006", "file-5006")).width)
        // An image id that belongs to another post gives 404 instead of an image.
        assertEquals(404, downloadApi.downloadPostImage("5009", "img-5001a").execute { it.status.value })
    }
}
