/*
 * Builds a FanboxCursor from a URL's query parameters; a repeated key keeps its last value.
 */
@file:JvmName("FanboxCursorKt")

package me.velveto.fankt.domain

public fun String.translateToCursor(): FanboxCursor {
    val map = substringAfter("?").split("&")
        .associate { q ->
            q.split("=").let {
                it[0] to it[1]
            }
        }

    // A missing maxPublishedDatetime or maxId throws, while an absent limit becomes null.
    return FanboxCursor(
        maxPublishedDatetime = map["maxPublishedDatetime"]!!,
        maxId = map["maxId"]!!,
        limit = map["limit"]?.toInt()
    )
}
