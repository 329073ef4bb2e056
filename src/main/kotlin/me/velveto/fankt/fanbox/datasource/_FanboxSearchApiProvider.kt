/*
 * Lets Ktorfit's class-provider lookup build the search API as a new _FanboxSearchApiImpl bound to
 * the given Ktorfit.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

internal class _FanboxSearchApiProvider : ClassProvider<FanboxSearchApi> {
    override fun create(_ktorfit: Ktorfit): FanboxSearchApi = _FanboxSearchApiImpl(_ktorfit)
}
