/*
 * Lets Ktorfit create a FanboxPostApi by returning a new _FanboxPostApiImpl bound to the given
 * instance.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

@Suppress("DEPRECATION")
internal class _FanboxPostApiProvider : ClassProvider<FanboxPostApi> {
  override fun create(_ktorfit: Ktorfit): FanboxPostApi = _FanboxPostApiImpl(_ktorfit)
}
