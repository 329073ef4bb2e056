package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit

/**
 * Each call builds a new, separate instance bound to this Ktorfit.
 */
public fun Ktorfit.createFanboxSearchApi(): FanboxSearchApi = _FanboxSearchApiImpl(this)
