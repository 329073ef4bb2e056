/*
 * Implements every FanboxPostApi call as one HTTP request against the Ktorfit base URL, sent
 * through a single shared KtorfitConverterHelper. Two styles of method sit side by side. The ones
 * taking a builder lambda return FanboxResponse wrappers and run the caller's builder after their
 * own setup. The rest take plain arguments, define the whole request themselves and decode into
 * domain entity types described by a TypeInfo. GET calls carry their inputs as query parameters,
 * while the like, comment and delete calls are POSTs that send a TextContent body unchanged with a
 * JSON content-type header and decode the response as Unit.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.takeFrom
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPostItemsEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorPostsPaginateEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostCommentListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostDetailEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxPostSearchEntity

@Suppress(
  "UNCHECKED_CAST",
  "RedundantNullableReturnType",
  "IMPLICIT_CAST_TO_ANY",
)
/**
 * Implements FanboxPostApi over the shared Ktorfit instance. Each method builds its request in a
 * builder lambda, then decodes the response into the declared entity type through the converter
 * helper.
 *
 * Paths are appended to the Ktorfit base URL by plain concatenation, so that URL must end with
 * "/".
 */
internal class _FanboxPostApiImpl(
  private val _ktorfit: Ktorfit,
) : FanboxPostApi {
  /**
   * Created once per implementation instance and reused by every call below.
   */
  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)
  public override suspend fun getPost(id: String, builder: HttpRequestBuilder.() -> Unit): FanboxResponse<PostBody> {
    // Setup order matters: the caller's builder runs after the method, URL and postId are set, so
    // it can override them, and a further parameter("postId", ...) call appends a second value
    // instead of replacing the first.
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.info")
      }
      parameter("postId", id)
      builder()
    }
    // The cast checks only the FanboxResponse class because its type argument is erased, and a
    // null result from the helper makes the cast throw.
    return _helper.suspendRequest<FanboxResponse<PostBody>>(TypeData.createTypeData(typeInfo = typeInfo<FanboxResponse<PostBody>>()),
        _ext) as FanboxResponse<PostBody>
  }

  /**
   * Uses the same endpoint as getCreatorPostsPagination, but decodes into a FanboxResponse of
   * ItemBody lists and accepts a caller builder.
   */
  public override suspend fun getPaginatePost(id: String, max: Int?, maxPublishedDatetime: String?,
      maxId: String?, builder: HttpRequestBuilder.() -> Unit): FanboxResponse<List<ItemBody>> {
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
    return _helper.suspendRequest<FanboxResponse<List<ItemBody>>>(TypeData.createTypeData(typeInfo = typeInfo<FanboxResponse<List<ItemBody>>>()),
        _ext) as FanboxResponse<List<ItemBody>>
  }

  public override suspend fun getListCreators(builder: HttpRequestBuilder.() -> Unit):
      FanboxResponse<List<CreatorBody>> {
    // Sends no query parameters of its own, so anything extra has to come from the caller's
    // builder.
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "creator.listFollowing")
      }
      builder()
    }
    return _helper.suspendRequest<FanboxResponse<List<CreatorBody>>>(TypeData.createTypeData(typeInfo = typeInfo<FanboxResponse<List<CreatorBody>>>()),
        _ext) as FanboxResponse<List<CreatorBody>>
  }

  /**
   * Same pattern as getListCreators, decoding the body as one BackResponse rather than a list.
   */
  public override suspend fun getBacks(builder: HttpRequestBuilder.() -> Unit):
      FanboxResponse<BackResponse> {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "plan.listSupporting")
      }
      builder()
    }
    return _helper.suspendRequest<FanboxResponse<BackResponse>>(TypeData.createTypeData(typeInfo = typeInfo<FanboxResponse<BackResponse>>()),
        _ext) as FanboxResponse<BackResponse>
  }

  override suspend fun getHomePosts(
    loadSize: String,
    firstPublishedDatetime: String?,
    maxPublishedDatetime: String?,
    firstId: String?,
    maxId: String?,
  ): FanboxPostListEntity {
    // These requests are fully defined here with no caller hook; parameter is called inside url {
    // } but still resolves to the HttpRequestBuilder extension, so it adds to the same query
    // string.
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.listHome")
        // loadSize is always sent, while each cursor below is added only when non-null; e.g.
        // loadSize "10" and maxId "99" with the rest null give limit=10&maxId=99.
        parameter("limit", loadSize)
        if (firstPublishedDatetime != null) {
          parameter("firstPublishedDatetime", firstPublishedDatetime)
        }
        if (maxPublishedDatetime != null) {
          parameter("maxPublishedDatetime", maxPublishedDatetime)
        }
        if (firstId != null) {
          parameter("firstId", firstId)
        }
        if (maxId != null) {
          parameter("maxId", maxId)
        }
      }
    }
    // A failure from typeOf is swallowed so the TypeInfo can still be built from the class alone,
    // with a null KType.
    val type: KType? = try {
      typeOf<FanboxPostListEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxPostListEntity::class, type))
    // The non-null assertion throws if the helper returns null.
    return _helper.suspendRequest<FanboxPostListEntity>(_typeData, _ext)!!
  }

  override suspend fun getSupportedPosts(
    loadSize: String,
    firstPublishedDatetime: String?,
    maxPublishedDatetime: String?,
    firstId: String?,
    maxId: String?,
  ): FanboxPostListEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        // Same query construction as getHomePosts, sent to a different endpoint.
        takeFrom(_ktorfit.baseUrl + "post.listSupporting")
        parameter("limit", loadSize)
        if (firstPublishedDatetime != null) {
          parameter("firstPublishedDatetime", firstPublishedDatetime)
        }
        if (maxPublishedDatetime != null) {
          parameter("maxPublishedDatetime", maxPublishedDatetime)
        }
        if (firstId != null) {
          parameter("firstId", firstId)
        }
        if (maxId != null) {
          parameter("maxId", maxId)
        }
      }
    }
    val type: KType? = try {
      typeOf<FanboxPostListEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxPostListEntity::class, type))
    return _helper.suspendRequest<FanboxPostListEntity>(_typeData, _ext)!!
  }

  override suspend fun getCreatorPosts(
    creatorId: String,
    loadSize: String,
    firstPublishedDatetime: String?,
    maxPublishedDatetime: String?,
    firstId: String?,
    maxId: String?,
  ): FanboxCreatorPostItemsEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.listCreator")
        // creatorId is always sent, ahead of limit and the optional cursors.
        parameter("creatorId", creatorId)
        parameter("limit", loadSize)
        if (firstPublishedDatetime != null) {
          parameter("firstPublishedDatetime", firstPublishedDatetime)
        }
        if (maxPublishedDatetime != null) {
          parameter("maxPublishedDatetime", maxPublishedDatetime)
        }
        if (firstId != null) {
          parameter("firstId", firstId)
        }
        if (maxId != null) {
          parameter("maxId", maxId)
        }
      }
    }
    val type: KType? = try {
      typeOf<FanboxCreatorPostItemsEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxCreatorPostItemsEntity::class,
        type))
    return _helper.suspendRequest<FanboxCreatorPostItemsEntity>(_typeData, _ext)!!
  }

  /**
   * Hits the same endpoint as getPaginatePost with only creatorId, so no limit or cursor is sent,
   * and decodes into FanboxCreatorPostsPaginateEntity.
   */
  override suspend fun getCreatorPostsPagination(creatorId: String): FanboxCreatorPostsPaginateEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.paginateCreator")
        parameter("creatorId", creatorId)
      }
    }
    val type: KType? = try {
      typeOf<FanboxCreatorPostsPaginateEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxCreatorPostsPaginateEntity::class,
        type))
    return _helper.suspendRequest<FanboxCreatorPostsPaginateEntity>(_typeData,
        _ext)!!
  }

  /**
   * Same endpoint and postId parameter as getPost, but with no caller builder and decoded straight
   * into FanboxPostDetailEntity.
   */
  override suspend fun getPostDetail(postId: String): FanboxPostDetailEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.info")
        parameter("postId", postId)
      }
    }
    val type: KType? = try {
      typeOf<FanboxPostDetailEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxPostDetailEntity::class, type))
    return _helper.suspendRequest<FanboxPostDetailEntity>(_typeData, _ext)!!
  }

  override suspend fun getPostComment(
    postId: String,
    offset: Int,
    loadSize: String,
  ): FanboxPostCommentListEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.getComments")
        parameter("postId", postId)
        // offset is an Int that parameter turns into its decimal text, e.g. offset 40 with
        // loadSize "20" gives offset=40&limit=20.
        parameter("offset", offset)
        parameter("limit", loadSize)
      }
    }
    val type: KType? = try {
      typeOf<FanboxPostCommentListEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxPostCommentListEntity::class,
        type))
    return _helper.suspendRequest<FanboxPostCommentListEntity>(_typeData, _ext)!!
  }

  override suspend fun getPostFromQuery(
    query: String,
    creatorId: String?,
    page: Int,
  ): FanboxPostSearchEntity {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "post.listTagged")
        // The search text goes out under the key "tag"; creatorId is added only when non-null, and
        // page is always sent.
        parameter("tag", query)
        if (creatorId != null) {
          parameter("creatorId", creatorId)
        }
        parameter("page", page)
      }
    }
    val type: KType? = try {
      typeOf<FanboxPostSearchEntity>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(FanboxPostSearchEntity::class, type))
    return _helper.suspendRequest<FanboxPostSearchEntity>(_typeData, _ext)!!
  }

  /**
   * The body is passed through exactly as the caller built it; this method adds only the method,
   * the URL and the content-type header.
   */
  override suspend fun likePost(body: TextContent) {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "post.likePost")
      }
      this.setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }
    val type: KType? = try {
      typeOf<Unit>()
    } catch (e: Throwable) {
      null
    }
    // Decoding to Unit means no response body is returned to the caller.
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(Unit::class, type))
    return _helper.suspendRequest<Unit>(_typeData, _ext)!!
  }

  /**
   * Same request shape as likePost, differing only in the endpoint.
   */
  override suspend fun likeComment(body: TextContent) {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "post.likeComment")
      }
      this.setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }
    val type: KType? = try {
      typeOf<Unit>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(Unit::class, type))
    return _helper.suspendRequest<Unit>(_typeData, _ext)!!
  }

  /**
   * Same request shape as likePost, differing only in the endpoint.
   */
  override suspend fun addComment(body: TextContent) {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "post.addComment")
      }
      this.setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }
    val type: KType? = try {
      typeOf<Unit>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(Unit::class, type))
    return _helper.suspendRequest<Unit>(_typeData, _ext)!!
  }

  /**
   * Same request shape as likePost, differing only in the endpoint.
   */
  override suspend fun deleteComment(body: TextContent) {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = HttpMethod.parse("POST")
      url {
        takeFrom(_ktorfit.baseUrl + "post.deleteComment")
      }
      this.setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }
    val type: KType? = try {
      typeOf<Unit>()
    } catch (e: Throwable) {
      null
    }
    val _typeData: TypeData = TypeData.createTypeData(typeInfo = TypeInfo(Unit::class, type))
    return _helper.suspendRequest<Unit>(_typeData, _ext)!!
  }
}

/**
 * Each call returns a new implementation bound to this Ktorfit.
 */
public fun Ktorfit.createFanboxPostApi(): FanboxPostApi = _FanboxPostApiImpl(this)
