/*
 * Implements FanboxDownloadApi on top of a Ktorfit instance. Every method builds a GET request
 * whose URL is the Ktorfit base URL, then a fixed path prefix, then the percent-encoded post id
 * and image id with ".jpg" appended. It runs the caller's builder on that request and passes it to
 * a single KtorfitConverterHelper, asking for an HttpStatement rather than a decoded body.
 * Instances come from createFanboxDownloadApi or from the provider class.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.encodeURLPath
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo

@Suppress(
  "UNCHECKED_CAST",
  "RedundantNullableReturnType",
  "IMPLICIT_CAST_TO_ANY",
)
internal class _FanboxDownloadApiImpl(
  private val _ktorfit: Ktorfit,
) : me.velveto.fankt.fanbox.datasource.FanboxDownloadApi {
  /**
   * One helper per instance, built from the same Ktorfit whose base URL the methods read.
   */
  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)
  public override suspend fun downloadPostFile(
    postId: String,
    imageId: String,
    builder: HttpRequestBuilder.() -> Unit,
  ): HttpStatement {
    // The caller's builder runs last, so whatever it sets on the method, URL or headers replaces
    // or adds to what is set here.
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        // For postId "123" and imageId "abc" this resolves to the base URL followed by
        // "files/post/123/abc.jpg".
        takeFrom(_ktorfit.baseUrl + "files/post/" + postId.encodeURLPath() + "/${imageId.encodeURLPath()}.jpg")
      }
      builder()
    }
    // The non-null assertion throws NullPointerException if the helper yields null instead of a
    // statement.
    return _helper.suspendRequest<HttpStatement>(TypeData.createTypeData(typeInfo = typeInfo<HttpStatement>()),
        _ext)!!
  }

  public override suspend fun downloadPostImage(
    postId: String,
    imageId: String,
    builder: HttpRequestBuilder.() -> Unit,
  ): HttpStatement {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "images/post/" + postId.encodeURLPath() + "/${imageId.encodeURLPath()}.jpg")
      }
      builder()
    }
    return _helper.suspendRequest<HttpStatement>(TypeData.createTypeData(typeInfo = typeInfo<HttpStatement>()),
        _ext)!!
  }

  public override suspend fun downloadPostThumbnailImage(
    postId: String,
    imageId: String,
    builder: HttpRequestBuilder.() -> Unit,
  ): HttpStatement {
    val _ext: HttpRequestBuilder.() -> Unit = {
      method = io.ktor.http.HttpMethod.parse("GET")
      url {
        // Differs from downloadPostImage only by the fixed "w/1200" segment between the post id
        // and the image file name.
        takeFrom(_ktorfit.baseUrl + "images/post/" + postId.encodeURLPath() + "/w/1200/${imageId.encodeURLPath()}.jpg")
      }
      builder()
    }
    return _helper.suspendRequest<HttpStatement>(TypeData.createTypeData(typeInfo = typeInfo<HttpStatement>()),
        _ext)!!
  }
}

/**
 * Each call makes a new implementation with its own helper bound to this Ktorfit.
 */
public fun Ktorfit.createFanboxDownloadApi(): me.velveto.fankt.fanbox.datasource.FanboxDownloadApi = _FanboxDownloadApiImpl(this)
