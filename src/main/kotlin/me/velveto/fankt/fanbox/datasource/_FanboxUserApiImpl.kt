/*
 * Builds a FanboxUserApi from a Ktorfit instance.
 */
package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit

internal class _FanboxUserApiImpl(
    private val _ktorfit: Ktorfit,
) : FanboxUserApi

/**
 * Each call returns a new implementation holding this Ktorfit.
 */
public fun Ktorfit.createFanboxUserApi(): FanboxUserApi = _FanboxUserApiImpl(this)
