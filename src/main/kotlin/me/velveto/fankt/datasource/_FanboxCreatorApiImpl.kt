/*
 * Implements FanboxCreatorApi on top of Ktorfit by turning each method into a Ktor request-builder
 * lambda plus type data, then handing both to one shared KtorfitConverterHelper, which sends the
 * request and converts the response. Each endpoint path is joined to the Ktorfit baseUrl by plain
 * string concatenation, so the base URL must already end with a separator for names like
 * "creator.get" to resolve. The read methods issue GETs with an optional query parameter.
 * followCreator and unfollowCreator issue POSTs that carry a caller-built text body. Callers get
 * an instance through the createFanboxCreatorApi extension.
 */
package me.velveto.fankt.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.typeInfo
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPlanListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorTagListEntity

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
internal class _FanboxCreatorApiImpl(
  private val _ktorfit: Ktorfit,
) : FanboxCreatorApi {
  /**
   * Built once per instance and reused by every method, so all requests go through the converters
   * and client configured on this Ktorfit.
   */
  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(`_ktorfit`)

  override suspend fun getCreatorDetail(creatorId: String): FanboxCreatorDetailEntity {
    // The lambda only describes the request and runs when the helper executes it; for example,
    // creatorId "abc" gives baseUrl + "creator.get?creatorId=abc".
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.get")
        if (creatorId != null) {
          parameter("creatorId", creatorId)
        }
      }
    }
    // The runtime type info lets the helper choose a converter whose output is
    // FanboxCreatorDetailEntity rather than raw response data.
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorDetailEntity>())
    // The !! turns a null from the helper into a NullPointerException, so callers never receive
    // null through the non-null return type.
    return _helper.suspendRequest<FanboxCreatorDetailEntity>(_typeData, _builder)!!
  }

  override suspend fun getFollowingCreators(): FanboxCreatorListEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.listFollowing")
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorListEntity>())
    return _helper.suspendRequest<FanboxCreatorListEntity>(_typeData, _builder)!!
  }

  override suspend fun getFollowingPixivCreators(): FanboxCreatorListEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.listPixiv")
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorListEntity>())
    return _helper.suspendRequest<FanboxCreatorListEntity>(_typeData, _builder)!!
  }

  override suspend fun getRecommendedCreators(loadSize: String): FanboxCreatorListEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.listRecommended")
        if (loadSize != null) {
          // The loadSize argument is sent under the query name "limit", so loadSize "10" yields
          // creator.listRecommended?limit=10.
          parameter("limit", loadSize)
        }
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorListEntity>())
    return _helper.suspendRequest<FanboxCreatorListEntity>(_typeData, _builder)!!
  }

  override suspend fun getCreatorPlans(creatorId: String): FanboxCreatorPlanListEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "plan.listCreator")
        if (creatorId != null) {
          parameter("creatorId", creatorId)
        }
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorPlanListEntity>())
    return _helper.suspendRequest<FanboxCreatorPlanListEntity>(_typeData, _builder)!!
  }

  override suspend fun getCreatorPlanDetail(creatorId: String): FanboxCreatorPlanDetailEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        // This path contains a slash. With a baseUrl ending in "/", the result is baseUrl +
        // "legacy/support/creator", which is still under the same base.
        takeFrom(_ktorfit.baseUrl + "legacy/support/creator")
        if (creatorId != null) {
          parameter("creatorId", creatorId)
        }
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorPlanDetailEntity>())
    return _helper.suspendRequest<FanboxCreatorPlanDetailEntity>(_typeData, _builder)!!
  }

  override suspend fun getCreatorTags(creatorId: String): FanboxCreatorTagListEntity {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "tag.getFeatured")
        if (creatorId != null) {
          parameter("creatorId", creatorId)
        }
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<FanboxCreatorTagListEntity>())
    return _helper.suspendRequest<FanboxCreatorTagListEntity>(_typeData, _builder)!!
  }

  /**
   * The body is passed through unchanged, so the caller must supply the JSON text the endpoint
   * expects.
   */
  override suspend fun followCreator(body: TextContent) {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "follow.create")
      }
      setBody(body)
      headers {
        // The Content-Type header is appended as application/json next to the TextContent body.
        append("Content-Type", "application/json")
      }
    }
    // The request asks for Unit, so no entity is decoded for the caller and only completion of the
    // call is reported.
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<Unit>())
    return _helper.suspendRequest<Unit>(_typeData, _builder)!!
  }

  override suspend fun unfollowCreator(body: TextContent) {
    val _builder: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "follow.delete")
      }
      setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }
    val _typeData = TypeData.createTypeData(typeInfo = typeInfo<Unit>())
    return _helper.suspendRequest<Unit>(_typeData, _builder)!!
  }
}

/**
 * Each call wraps the receiver in a new implementation with its own helper; instances share
 * nothing but the Ktorfit they were built from.
 */
public fun Ktorfit.createFanboxCreatorApi(): FanboxCreatorApi = _FanboxCreatorApiImpl(this)
