package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo

@Suppress(
  "UNCHECKED_CAST",
  "RedundantNullableReturnType",
  "IMPLICIT_CAST_TO_ANY",
)
/**
 * Paths are appended to the Ktorfit base URL by plain concatenation, so that URL must end with
 * "/".
 */
internal class _FanboxPostApiImpl(
  private val _ktorfit: Ktorfit,
) : FanboxPostApi {
  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)
  public override suspend fun getPost(id: String, builder: HttpRequestBuilder.() -> Unit): FankboxResponse<PostBody> {
    // The caller's builder runs after these defaults, so it can override the method, URL or query
    // set here.
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.info")
      }
      parameter("postId", id)
      builder()
    }
    // Casting to a non-null type throws if the helper returns null.
    return _helper.suspendRequest<FankboxResponse<PostBody>, FankboxResponse<PostBody>>(TypeData.createTypeData(typeInfo = typeInfo<FankboxResponse<PostBody>>()),
        _ext) as FankboxResponse<PostBody>
  }

  public override suspend fun getPaginatePost(id: String, max: Int?, maxPublishedDatetime: String?,
      maxId: String?, builder: HttpRequestBuilder.() -> Unit): FankboxResponse<List<ItemBody>> {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.paginateCreator")
      }
      parameter("creatorId", id)
      parameter("maxPublishedDatetime", maxPublishedDatetime)
      parameter("maxId", maxId)
      parameter("limit", max)
      builder()
    }
    return _helper.suspendRequest<FankboxResponse<List<ItemBody>>, FankboxResponse<List<ItemBody>>>(TypeData.createTypeData(typeInfo = typeInfo<FankboxResponse<List<ItemBody>>>()),
        _ext) as FankboxResponse<List<ItemBody>>
  }

  public override suspend fun getListCreators(builder: HttpRequestBuilder.() -> Unit):
      FankboxResponse<List<CreatorBody>> {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.listFollowing")
      }
      builder()
    }
    return _helper.suspendRequest<FankboxResponse<List<CreatorBody>>, FankboxResponse<List<CreatorBody>>>(TypeData.createTypeData(typeInfo = typeInfo<FankboxResponse<List<CreatorBody>>>()),
        _ext) as FankboxResponse<List<CreatorBody>>
  }

  public override suspend fun getBacks(builder: HttpRequestBuilder.() -> Unit):
      FankboxResponse<BackResponse> {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "plan.listSupporting")
      }
      builder()
    }
    return _helper.suspendRequest<FankboxResponse<BackResponse>, FankboxResponse<BackResponse>>(TypeData.createTypeData(typeInfo = typeInfo<FankboxResponse<BackResponse>>()),
        _ext) as FankboxResponse<BackResponse>
  }
}

public fun Ktorfit.createFanboxPostApi(): FanboxPostApi = _FanboxPostApiImpl(this)
