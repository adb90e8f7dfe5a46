/*
 * Hashes bytes to lowercase SHA-256 hex and writes the supported values as compact JSON. A type it
 * cannot write throws ManifestException.
 */
package sticker.pack

import java.security.MessageDigest

/**
 * The SHA-256 hex the asset URLs carry, and the JSON writer for pack.json.
 */
object JsonUtil {
    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Compact JSON in the maps' own order: maps, lists, strings, booleans and null. */
    fun writeJson(out: StringBuilder, value: Any?) {
        // Numbers are not supported and fail through the else branch. For example, mapOf("a" to
        // listOf(true, null)) writes {"a":[true,null]}.
        when (value) {
            null -> out.append("null")
            is Boolean -> out.append(value)
            is String -> {
                out.append('"')
                for (c in value) {
                    when {
                        c == '"' || c == '\\' -> out.append('\\').append(c)
                        c < ' ' -> out.append("\\u%04x".format(c.code))
                        else -> out.append(c)
                    }
                }
                out.append('"')
            }
            is Map<*, *> -> {
                out.append('{')
                value.entries.forEachIndexed { i, (k, v) ->
                    if (i > 0) out.append(',')
                    // Keys must be strings; any other key type fails on this cast.
                    writeJson(out, k as String)
                    out.append(':')
                    writeJson(out, v)
                }
                out.append('}')
            }
            is List<*> -> {
                out.append('[')
                value.forEachIndexed { i, v ->
                    if (i > 0) out.append(',')
                    writeJson(out, v)
                }
                out.append(']')
            }
            else -> throw ManifestException("cannot write " + value.javaClass.name)
        }
    }
}
