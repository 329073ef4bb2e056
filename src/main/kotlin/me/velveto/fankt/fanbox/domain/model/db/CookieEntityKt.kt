@file:JvmName("CookieEntityKt")

package me.velveto.fankt.fanbox.domain.model.db

import io.ktor.http.Cookie
import io.ktor.util.date.GMTDate

/**
 * A non-positive expiresAt means no expiry; toEntity stores -1 when expires is null.
 */
internal fun CookieEntity.toCookie() = Cookie(
    name = name,
    value = value,
    expires = if (expiresAt > 0) GMTDate(expiresAt) else null,
    domain = domain,
    path = path,
)

/**
 * The id uses the stored domain and path, after the host and "/" fallbacks.
 */
internal fun Cookie.toEntity(host: String) = CookieEntity(
    id = "${domain ?: host}-$name-${path ?: "/"}",
    domain = domain ?: host,
    path = path ?: "/",
    name = name,
    value = value,
    expiresAt = expires?.timestamp ?: -1L,
)
