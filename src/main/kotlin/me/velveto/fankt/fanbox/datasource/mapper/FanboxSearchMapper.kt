/*
 * Turns Fanbox search responses into domain models: creator search pages become a PageNumberInfo
 * of creator details built by the injected creator mapper, and tag lists become FanboxTag lists.
 */
package me.velveto.fankt.fanbox.datasource.mapper

import me.velveto.fankt.fanbox.domain.PageNumberInfo
import me.velveto.fankt.fanbox.domain.entity.FanboxCreatorSearchListEntity
import me.velveto.fankt.fanbox.domain.entity.FanboxTagListEntity
import me.velveto.fankt.fanbox.domain.model.FanboxCreatorDetail
import me.velveto.fankt.fanbox.domain.model.FanboxTag

/**
 * Delegates creator mapping so search results match creator detail results.
 */
class FanboxSearchMapper(
    private val creatorMapper: FanboxCreatorMapper,
) {

    /**
     * Creators keep their response order, and nextPage passes through unchanged.
     */
    fun map(entity: FanboxCreatorSearchListEntity): PageNumberInfo<FanboxCreatorDetail> {
        return PageNumberInfo(
            contents = entity.body.creators.map { creatorMapper.map(it) },
            nextPage = entity.body.nextPage,
        )
    }

    fun map(entity: FanboxTagListEntity): List<FanboxTag> {
        return entity.body.map {
            // Each tag's name comes from the entry's value, and its coverImageUrl is always null.
            FanboxTag(
                count = it.count,
                coverImageUrl = null,
                name = it.value,
            )
        }
    }
}
