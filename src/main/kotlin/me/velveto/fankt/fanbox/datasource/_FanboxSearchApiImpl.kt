/*
 * Turns the search interface into GET requests run through Ktorfit's converter helper. Each public
 * method passes the helper a type descriptor for its entity and a lambda that fills in the
 * request; the helper runs the lambda, sends the request and converts the response to that entity.
 * Endpoint URLs are built by appending a fixed path name to the Ktorfit base URL.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorSearchListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxTagListEntity

internal class _FanboxSearchApiImpl(
    private val _ktorfit: Ktorfit,
) : FanboxSearchApi {
    private val _helper = KtorfitConverterHelper(_ktorfit)

    override suspend fun getCreatorFromQuery(query: String, page: Int): FanboxCreatorSearchListEntity {
        // The trailing !! throws NullPointerException if the helper's conversion yields null, so
        // callers never see a null entity.
        return _helper.suspendRequest<FanboxCreatorSearchListEntity>(
            TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorSearchListEntity>())
        ) { buildCreatorSearchRequest(query, page, this) }!!
    }

    public override suspend fun getTagFromQuery(query: String): FanboxTagListEntity {
        return _helper.suspendRequest<FanboxTagListEntity>(
            TypeData.createTypeData(typeInfo = typeInfo<FanboxTagListEntity>())
        ) { buildTagSearchRequest(query, this) }!!
    }

    private fun buildCreatorSearchRequest(
        query: String?,
        page: Int,
        builder: HttpRequestBuilder
    ) {
        builder.method = HttpMethod.parse("GET")
        builder.url {
            // Plain string concatenation, so the base URL must end with "/"; otherwise
            // "creator.search" is glued onto its last path segment.
            takeFrom("${_ktorfit.baseUrl}creator.search")
            // The q parameter is left out when query is null, though both callers here always pass
            // a non-null string.
            if (query != null) {
                builder.parameter("q", query)
            }
            // Always sent, with the page number written as its decimal string, e.g. 3 becomes
            // page=3.
            builder.parameter("page", page)
        }
    }

    private fun buildTagSearchRequest(
        query: String?,
        builder: HttpRequestBuilder
    ) {
        builder.method = HttpMethod.parse("GET")
        builder.url {
            takeFrom("${_ktorfit.baseUrl}tag.search")
            if (query != null) {
                builder.parameter("q", query)
            }
        }
    }
}

/**
 * Each call builds a new implementation bound to this Ktorfit instance.
 */
public fun Ktorfit.createFanboxSearchApi(): FanboxSearchApi = _FanboxSearchApiImpl(this)
