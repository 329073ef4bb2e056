/*
 * Declares the Room database at schema version 1 over the cookie and CSRF token tables, with one
 * DAO accessor per table and a JVM constructor object.
 */
package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase

import me.velveto.fankt.fanbox.datasource.db.CookieDao
import me.velveto.fankt.fanbox.datasource.db.TokenDao

@Database(
    entities = [CookieEntity::class, CSRFToken::class],
    version = 1
)
@ConstructedBy(CookieDatabaseConstructor::class)
internal abstract class FanktDatabase : RoomDatabase() {
    abstract fun cookieDao(): CookieDao
    abstract fun tokenDao(): TokenDao
}
