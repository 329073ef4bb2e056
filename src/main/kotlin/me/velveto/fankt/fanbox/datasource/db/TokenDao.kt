/*
 * Declares TokenDao as a Room DAO with no query methods.
 */
package me.velveto.fankt.fanbox.datasource.db

import androidx.room.Dao

@Dao
internal interface TokenDao
