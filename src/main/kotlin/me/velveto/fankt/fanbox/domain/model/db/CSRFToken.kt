/*
 * Room entity holding one CSRF token value per row, with its creation time and an id the database
 * assigns.
 */
package me.velveto.fankt.fanbox.domain.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fankt_csrf_tokens")
data class CSRFToken(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val value: String,
    val createdAt: Long,
)
