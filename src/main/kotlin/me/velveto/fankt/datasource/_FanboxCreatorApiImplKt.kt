package me.velveto.fankt.datasource

import de.jensklingenberg.ktorfit.Ktorfit

/**
 * Each call builds a new, separate instance bound to this Ktorfit.
 */
public fun Ktorfit.createFanboxCreatorApi(): FanboxCreatorApi = _FanboxCreatorApiImpl(this)
