package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.RoomDatabaseConstructor

/**
 * Each platform target supplies the actual object Room uses to build FanktDatabase.
 */
internal expect object CookieDatabaseConstructor : RoomDatabaseConstructor<FanktDatabase>
