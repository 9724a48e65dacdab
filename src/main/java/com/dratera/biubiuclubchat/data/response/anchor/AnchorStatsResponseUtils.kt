/*
 * Turns the duration text in anchor stats responses into whole seconds, and returns 0 for null,
 * blank or unmatched input.
 */
package com.dratera.biubiuclubchat.data.response.anchor

object AnchorStatsResponseUtils {

    fun parseDurationToSeconds(duration: String?): Long {
        if (duration.isNullOrBlank()) return 0L
        // A plain number such as "125.9" is taken as seconds and cut down to 125, so the unit
        // patterns are skipped.
        duration.toDoubleOrNull()?.let { return it.toLong() }
        return try {
            val hPattern = Regex("(\\d+)h")
            val mPattern = Regex("(\\d+)m")
            val sPattern = Regex("(\\d+)s")

            var seconds = 0L
            // Each unit uses only its first match, and a missing unit adds nothing, so "1h5s"
            // yields 3605.
            hPattern.find(duration)?.groupValues?.get(1)?.toDoubleOrNull()?.toLong()?.let { seconds += it * 3600 }
            mPattern.find(duration)?.groupValues?.get(1)?.toDoubleOrNull()?.toLong()?.let { seconds += it * 60 }
            sPattern.find(duration)?.groupValues?.get(1)?.toDoubleOrNull()?.toLong()?.let { seconds += it }
            seconds
        } catch (_: Exception) {
            0L
        }
    }
}
