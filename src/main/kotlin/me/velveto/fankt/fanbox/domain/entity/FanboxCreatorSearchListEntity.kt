package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of found creators; nextPage is null on the last page.
 */
@Serializable
data class FanboxCreatorSearchListEntity(
    @SerialName("body")
    val body: Body,
) {
    @Serializable
    data class Body(
        @SerialName("creators")
        val creators: List<FanboxCreatorDetailEntity.Body>,
        @SerialName("nextPage")
        val nextPage: Int?,
    )
}
