/*
 * Room row for one cookie. The string id is the only key, so two cookies with equal ids cannot
 * both be stored.
 */
package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fankt_cookies")
internal data class CookieEntity(
    @PrimaryKey
    val id: String,          // Unique ID: domain + name + path
    val domain: String,
    val path: String,
    val name: String,
    val value: String,
    val expiresAt: Long,     // GMT timestamp
)
