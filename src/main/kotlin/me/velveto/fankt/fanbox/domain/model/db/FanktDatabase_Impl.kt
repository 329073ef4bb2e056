/*
 * Implements FanktDatabase for Room by supplying the open delegate that creates, drops and checks
 * both tables, the invalidation tracker that watches them, and DAO instances built on first use.
 * When Room opens the file, it runs createAllTables on a new file, compares the stored hash with
 * the expected identity hash, calls onValidateSchema to check each table's live shape, and calls
 * onOpen to start tracking. The hash inserted into room_master_table must equal the identity hash
 * passed to RoomOpenDelegate. Changing either table's SQL therefore means changing the version,
 * both hashes and the validation maps together.
 */
package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

import me.velveto.fankt.fanbox.datasource.db.CookieDao
import me.velveto.fankt.fanbox.datasource.db.CookieDao_Impl
import me.velveto.fankt.fanbox.datasource.db.TokenDao
import me.velveto.fankt.fanbox.datasource.db.TokenDao_Impl

@Suppress("ktlint:standard:class-signature", "ktlint:standard:filename", "ktlint:standard:function-naming", "ktlint:standard:function-signature", "ktlint:standard:property-naming", "ktlint:standard:property-wrapping")
internal class FanktDatabase_Impl : FanktDatabase() {
  /**
   * lazy in its default mode builds the DAO at most once, even with concurrent callers, and hands
   * it this database so its queries run here.
   */
  private val _cookieDao: Lazy<CookieDao> = lazy {
    CookieDao_Impl(this)
  }

  private val _tokenDao: Lazy<TokenDao> = lazy {
    TokenDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here must match @Database(version = 1). The first string is the identity hash
    // and the second is the legacy hash, and Room checks both against the file when it opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5fd12d23ba5964c4d162592bba999a08", "45d85dc7a638e9b87c7949135fc9e4fc") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The text id is a plain primary key with no autoincrement, so the caller supplies it. IF
        // NOT EXISTS keeps a rerun on an existing file harmless.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fankt_cookies` (`id` TEXT NOT NULL, `domain` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `expiresAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // AUTOINCREMENT pairs with autoGenerate = true, so inserting a CSRFToken whose id is the
        // default 0 lets SQLite assign the next id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fankt_csrf_tokens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash is kept in a fixed row with id 42, and INSERT OR REPLACE keeps that table at a
        // single row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fd12d23ba5964c4d162592bba999a08')")
      }

      // Only the two entity tables are dropped, and room_master_table stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `fankt_cookies`")
        connection.execSQL("DROP TABLE IF EXISTS `fankt_csrf_tokens`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so observers of fankt_cookies or
        // fankt_csrf_tokens hear of writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table's expected shape is built from the entity and compared with TableInfo.read of
      // the live file. The first table that differs returns false along with both descriptions,
      // and the csrf table is checked only if the cookie table matched.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFanktCookies: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // The arguments are name, SQL type, notNull, primary-key position and default. Position 1
        // makes id the sole key column, and 0 marks the other columns as non-key.
        _columnsFanktCookies.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCookies.put("domain", TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCookies.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCookies.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCookies.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCookies.put("expiresAt", TableInfo.Column("expiresAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFanktCookies: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFanktCookies: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoFanktCookies: TableInfo = TableInfo("fankt_cookies", _columnsFanktCookies, _foreignKeysFanktCookies, _indicesFanktCookies)
        val _existingFanktCookies: TableInfo = TableInfo.read(connection, "fankt_cookies")
        // equals compares columns, foreign keys and indices, so an extra index or a nullable
        // column in the file fails the check.
        if (!_infoFanktCookies.equals(_existingFanktCookies)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fankt_cookies(me.velveto.fankt.fanbox.domain.model.db.CookieEntity).
              | Expected:
              |${_infoFanktCookies}
              | Found:
              |${_existingFanktCookies}
              """.trimMargin())
        }
        // These expectations must mirror the CREATE TABLE for fankt_csrf_tokens above, with id as
        // INTEGER key position 1.
        val _columnsFanktCsrfTokens: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsFanktCsrfTokens.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCsrfTokens.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFanktCsrfTokens.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFanktCsrfTokens: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFanktCsrfTokens: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoFanktCsrfTokens: TableInfo = TableInfo("fankt_csrf_tokens", _columnsFanktCsrfTokens, _foreignKeysFanktCsrfTokens, _indicesFanktCsrfTokens)
        val _existingFanktCsrfTokens: TableInfo = TableInfo.read(connection, "fankt_csrf_tokens")
        if (!_infoFanktCsrfTokens.equals(_existingFanktCsrfTokens)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fankt_csrf_tokens(me.velveto.fankt.fanbox.domain.model.db.CSRFToken).
              | Expected:
              |${_infoFanktCsrfTokens}
              | Found:
              |${_existingFanktCsrfTokens}
              """.trimMargin())
        }
        // This is reached only when both tables match their expected shape.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the schema has no FTS shadow tables and no views. The tracker
    // watches just the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "fankt_cookies", "fankt_csrf_tokens")
  }

  /**
   * Lists, for each DAO, the type converter classes it requires, so Room can check that each one
   * is provided when it builds the database.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(CookieDao::class, CookieDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TokenDao::class, TokenDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty because no auto-migration specs exist at version 1.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // There are no automatic migrations, so opening a file at another version depends on
    // migrations or fallbacks supplied at build time.
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the same instance on every call, created on the first one.
   */
  public override fun cookieDao(): CookieDao = _cookieDao.value

  public override fun tokenDao(): TokenDao = _tokenDao.value
}
