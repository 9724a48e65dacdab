package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Oversize custom messages: when a signal is too long for an IM message, the server sends an
 * envelope `{"oversize":1,"url":"..."}` in its place and the full payload is fetched from the url.
 */
@Singleton
class RoomOversizeResolver @Inject constructor() {

    /** Whether [json] is an envelope rather than a signal. */
    fun isEnvelope(json: String): Boolean = runCatching {
        val obj = JSONObject(json)
        obj.optInt(KEY_OVERSIZE) == 1 && obj.optString(KEY_URL).isNotEmpty()
    }.getOrDefault(false)

    /** The full payload behind an envelope, [json] itself when it is none, or null when the fetch fails. */
    suspend fun resolve(json: String, msgId: String): String? {
        if (!isEnvelope(json)) return json
        val url = JSONObject(json).optString(KEY_URL)
        return withContext(Dispatchers.IO) {
            runCatching { URL(url).readText() }
                .onFailure { Timber.w(it, "[IM] oversize payload fetch failed: msgId=$msgId") }
                .getOrNull()
        }
    }

    private companion object {
        const val KEY_OVERSIZE = "oversize"
        const val KEY_URL = "url"
    }
}
