/*
 * Maps JSON whose "body" object holds a "creators" array, decoded with kotlinx.serialization.
 */
package me.velveto.fankt.fanbox.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FanboxCreatorListEntity(
    @SerialName("body")
    val body: Body
) {
    /**
     * Each creator element is decoded with the detail entity's Body shape.
     */
    @Serializable
    data class Body(
        @SerialName("creators")
        val creators: List<FanboxCreatorDetailEntity.Body>
    )
}
