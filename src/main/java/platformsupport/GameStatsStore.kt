/*
 * Records which Game Stats event ids are reserved in private shared preferences. reserve and
 * release each read the set, change it and write it back under one lock shared by all stores.
 */
package platformsupport

import android.content.Context

/** The Game Stats event ids reserved for sending, kept in the app's preferences across runs. */
class GameStatsStore(context: Context) {
    private val preferences = context.getSharedPreferences("platform_games_stats", Context.MODE_PRIVATE)

    /** Read while holding [lock]. */
    fun reservedIds(): Set<String> = preferences.getStringSet(RESERVED, null).orEmpty().toSet()

    /** Reserves all of [ids], or none when any is reserved already or the write fails. */
    fun reserve(ids: List<String>): Boolean {
        synchronized(lock) {
            val reserved = reservedIds()
            // All or nothing. With {a, b} reserved, reserving [b, c] returns false and writes
            // nothing, while [c, d] leaves {a, b, c, d}.
            if (ids.any(reserved::contains)) return false
            // commit writes synchronously, so the boolean tells whether the reservation was saved.
            return preferences.edit().putStringSet(RESERVED, reserved + ids).commit()
        }
    }

    /** Frees [ids] so a later batch can send them. */
    fun release(ids: List<String>) {
        synchronized(lock) {
            // Ids that are not reserved are ignored.
            preferences.edit().putStringSet(RESERVED, reservedIds() - ids.toSet()).commit()
        }
    }

    companion object {
        /** Guards the reserved ids of every store. */
        @JvmField
        val lock = Any()

        private const val RESERVED = "reserved_event_ids"
    }
}
