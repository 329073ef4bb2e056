package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit

/**
 * Each call builds a new user API instance bound to this Ktorfit.
 */
public fun Ktorfit.createFanboxUserApi(): FanboxUserApi = _FanboxUserApiImpl(this)
