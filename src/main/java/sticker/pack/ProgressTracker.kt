/*
 * Reports overall download progress as a floored, clamped whole percent, and only when it changes,
 * by adding the current file's bytes to done finished files.
 */
package sticker.pack

import kotlin.math.floor

/**
 * Turns download progress over [total] files into whole percents, reported only when they change.
 * [done] counts the files already verified.
 */
class ProgressTracker(val total: Int, private val report: (Int) -> Unit) {
    var done: Int = 0
    /**
     * -1 lets the first update report, even 0.
     */
    private var last = -1

    /** Reports [fraction] of the whole, 0.0 to 1.0. */
    fun update(fraction: Double) {
        val percent = floor(fraction * 100).toInt().coerceIn(0, 100)
        if (percent != last) {
            last = percent
            report(percent)
        }
    }

    /**
     * [bytes] of the current file's [length] are read; an unknown length (-1) reports nothing, and
     * the file's last byte leaves its whole step to [update] once its hash matches.
     */
    fun reading(bytes: Int, length: Long) {
        // For example, with total 4, done 1 and 512 of 1024 bytes read: (1 + 0.5) / 4 = 0.375,
        // which is reported as 37.
        if (length > 0 && bytes < length) update((done + bytes.toDouble() / length) / total)
    }
}
