package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.RoomDatabaseConstructor

/**
 * The object Room uses to build FanktDatabase on the JVM.
 */
internal object CookieDatabaseConstructor : RoomDatabaseConstructor<FanktDatabase> {
    override fun initialize(): FanktDatabase = FanktDatabase_Impl()
}
