package com.dratera.biubiuclubchat.utils

import com.blankj.utilcode.util.EncryptUtils
import com.dratera.biubiuclubchat.BiuConstants
import com.dratera.biubiuclubchat.manager.ServerClock
import okhttp3.FormBody
import okhttp3.Request
import java.util.Locale

/**
 * Request signing: the request's parameters (query and form fields), sorted by name, joined as
 * `k=v&…`, then `timestamp=<server seconds>` and the checksum seed, MD5 in lower case.
 *
 * The timestamp comes from the [ServerClock] handed to [init], so a device clock that runs wrong
 * still signs with server time. Before [init] nothing is signed (sign is empty).
 */
object SignUtils {

    @Volatile
    private var serverClock: ServerClock? = null

    fun init(clock: ServerClock) {
        serverClock = clock
    }

    /** "timestamp" and "sign" for a request, from its query parameters and form fields. */
    fun generateSignParams(request: Request): Map<String, String> {
        val params = mutableMapOf<String, String?>()
        val url = request.url
        for (name in url.queryParameterNames) {
            params[name] = url.queryParameter(name)
        }
        val body = request.body
        if (body is FormBody) {
            for (i in 0 until body.size) {
                params[body.name(i)] = body.value(i)
            }
        }
        return generateSign(params)
    }

    /** "timestamp" and "sign" for a parameter map (null values count as empty). */
    fun generateSign(params: Map<String, *>): Map<String, String> {
        val clock = serverClock ?: return mapOf("timestamp" to "", "sign" to "")
        val timestamp = (clock.correctedTimeMillis / 1000).toString()
        return mapOf("timestamp" to timestamp, "sign" to sign(params, timestamp))
    }

    private fun sign(params: Map<String, *>, timestamp: String): String {
        val joined = params.keys.sorted().joinToString("&") { "$it=${params[it] ?: ""}" }
        val plain = (if (joined.isEmpty()) "" else "$joined&") + "timestamp=$timestamp" + BiuConstants.checksumSeed
        return EncryptUtils.encryptMD5ToString(plain).lowercase(Locale.ROOT)
    }
}
