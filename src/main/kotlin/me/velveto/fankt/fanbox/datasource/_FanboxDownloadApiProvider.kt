/*
 * Lets Ktorfit create a FanboxDownloadApi by returning a new _FanboxDownloadApiImpl bound to the
 * given instance.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

@Suppress("DEPRECATION")
internal class _FanboxDownloadApiProvider : ClassProvider<FanboxDownloadApi> {
  override fun create(_ktorfit: Ktorfit): FanboxDownloadApi = _FanboxDownloadApiImpl(_ktorfit)
}
