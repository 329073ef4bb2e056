/*
 * Gives each subclass one server, one HttpClient and Ktorfit instance bound to it, the four API
 * objects and a creator mapper. PER_CLASS makes JUnit build these fields once per class rather
 * than once per test, and it allows stop() to be a non-static @AfterAll.
 */
package me.velveto.fankt

import de.jensklingenberg.ktorfit.Ktorfit
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import me.velveto.fankt.datasource.createFanboxCreatorApi
import me.velveto.fankt.fanbox.datasource.createFanboxDownloadApi
import me.velveto.fankt.fanbox.datasource.createFanboxPostApi
import me.velveto.fankt.fanbox.datasource.createFanboxSearchApi
import me.velveto.fankt.fanbox.datasource.mapper.FanboxCreatorMapper
import me.velveto.fankt.stubs.FanboxStandIn
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.TestInstance

/** Starts the stand-in on stubs/fanbox.json once per test class and joins the library to it. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class StandInTest {
    /**
     * The data path is relative to the working directory. The default port 0 lets the system pick
     * a free port, which baseUrl then reports.
     */
    private val server = FanboxStandIn(File("stubs/fanbox.json").readText()).start()
    /**
     * ignoreUnknownKeys lets the entities skip keys in the answers that they don't declare.
     */
    private val client = HttpClient(CIO) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
    private val ktorfit = Ktorfit.Builder().baseUrl(server.baseUrl).httpClient(client).build()
    val creatorApi = ktorfit.createFanboxCreatorApi()
    val postApi = ktorfit.createFanboxPostApi()
    val searchApi = ktorfit.createFanboxSearchApi()
    val downloadApi = ktorfit.createFanboxDownloadApi()
    val creatorMapper = FanboxCreatorMapper()

    /**
     * Sends the pairs as one JSON object of strings, the form from which the server reads postId,
     * creatorId, commentId and body.
     */
    fun body(vararg pairs: Pair<String, String>) =
        TextContent(buildJsonObject { pairs.forEach { (key, value) -> put(key, value) } }.toString(), ContentType.Application.Json)

    @AfterAll
    fun stop() {
        client.close()
        server.stop()
    }
}
