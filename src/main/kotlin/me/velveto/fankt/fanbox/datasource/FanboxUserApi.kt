package me.velveto.fankt.fanbox.datasource

/**
 * User calls of the Fanbox API; none is declared yet.
 */
interface FanboxUserApi
