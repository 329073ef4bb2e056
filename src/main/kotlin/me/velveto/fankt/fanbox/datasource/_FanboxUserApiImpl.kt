package me.velveto.fankt.fanbox.datasource

import de.jensklingenberg.ktorfit.Ktorfit

internal class _FanboxUserApiImpl(
    private val _ktorfit: Ktorfit,
) : FanboxUserApi
