/*
 * Implements TokenDao by keeping the RoomDatabase it is given; since it declares no queries, it
 * reports that no type converters are required.
 */
package me.velveto.fankt.fanbox.datasource.db

import androidx.room.RoomDatabase
import kotlin.collections.List
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class TokenDao_Impl(
  __db: RoomDatabase,
) : TokenDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  internal companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
