package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Query
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorSearchListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxTagListEntity

/**
 * Creator and tag search calls of the Fanbox API; create one with Ktorfit.createFanboxSearchApi.
 */
interface FanboxSearchApi {
    @GET("creator.search")
    suspend fun getCreatorFromQuery(@Query("q") query: String, @Query("page") page: Int): FanboxCreatorSearchListEntity

    @GET("tag.search")
    suspend fun getTagFromQuery(@Query("q") query: String): FanboxTagListEntity
}
