/*
 * Lets Ktorfit's class-provider lookup build the user API as a new _FanboxUserApiImpl for the
 * given Ktorfit.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

internal class _FanboxUserApiProvider : ClassProvider<FanboxUserApi> {
    override fun create(_ktorfit: Ktorfit): FanboxUserApi = _FanboxUserApiImpl(_ktorfit)
}
