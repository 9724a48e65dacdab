/*
 * Builds the HTTP header map sent with API calls, covering auth, locale, device and app identity,
 * and signature values. There are two entry points: getCommonHeaders signs an OkHttp request
 * through SignUtils.generateSignParams, and generateHeadersForParams signs a parameter map through
 * SignUtils.generateSign. Whenever a non-blank sign comes back, both derive x-biubiuid from the
 * current time, the sign and several headers already in the map. So the map has to be filled
 * before buildSignature runs. The user agent and device values are computed once, while language,
 * region and push token are re-read on each call.
 */
package com.dratera.biubiuclubchat.utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.config.SessionToken
import app.push.PushTokenStore
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import okhttp3.Request
import timber.log.Timber
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object RequestHeaders {
    private val packageName: String by lazy { Utils.getApp().packageName }
    private val platform: String by lazy { "Android" }
    private val appVersion: String by lazy { AppUtils.getAppVersionCode().toString() }
    private val deviceToken: String by lazy { DeviceUtils.getUniqueDeviceId() }
    private val requestChannel: String by lazy { "official" }

    private val timezone: String by lazy { TimeZone.getDefault().id }

    private val acceptLanguage: String
        get() = LanguageUtils.getCurrentLanguageCode(Utils.getApp())

    private val regionCode: String
        get() = LanguageUtils.getCurrentCountry(Utils.getApp())

    private val pushToken: String?
        get() = PushTokenStore.headerToken(AppStorage.context)

    /**
     * For example, version name 1.2 with build incremental 123 on SDK 33 gives the package name
     * followed by "1.2 (123) Android 33".
     */
    internal val userAgent: String by lazy {
        val buildVer = Build.VERSION.INCREMENTAL
        AppUtils.getAppPackageName() + " " +
                AppUtils.getAppVersionName() + " (" +
                buildVer + ") Android " +
                Build.VERSION.SDK_INT
    }

    /**
     * The UUID's high 64 bits come from the hash of the concatenated build fields plus ANDROID_ID,
     * and its low 64 bits from the ANDROID_ID hash. Each Int hash is widened to Long, so the upper
     * half of each part is all zeros or all ones. Removing the dashes leaves 32 hex characters.
     */
    private val deviceMac: String by lazy {
        @SuppressLint("HardwareIds")
        val androidId =
            Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)

        // 组合设备硬件信息
        val deviceInfo = Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.HARDWARE +
                Build.ID +
                Build.MODEL +
                Build.PRODUCT +
                androidId

        val uuid = UUID(deviceInfo.hashCode().toLong(), androidId.hashCode().toLong()).toString()

        if (uuid.isEmpty()) {
            ""
        } else uuid.replace("-", "")
    }

    /**
     * Stores the request's timestamp and sign. x-time and x-biubiuid are added only when sign is
     * non-blank.
     */
    private fun addSignatureHeaders(
        request: Request,
        headers: MutableMap<String, String?>
    ) {
        val signParams = SignUtils.generateSignParams(request)
        val timestamp = signParams["timestamp"]
        val sign = signParams["sign"]

        headers["timestamp"] = timestamp
        headers["sign"] = sign

        if (!sign.isNullOrBlank()) {
            // x-time is the current epoch milliseconds, kept apart from SignUtils' timestamp. It
            // is the time value that feeds into x-biubiuid.
            val xTime = TimeUtils.getNowMills().toString()
            val xBiubiuId = buildSignature(xTime, sign, headers)
            headers["x-time"] = xTime
            headers["x-biubiuid"] = xBiubiuId
        }
    }

    /**
     * Always uses the stored session token. x-real-platform is added here, but it is not part of
     * the x-biubiuid input.
     */
    fun generateHeadersForParams(params: Map<String, *>): Map<String, String?> {
        val token = UserSessionStore.token
        // A blank token keeps the Authorization key with an empty value instead of dropping it.
        val authorization = if (token.isBlank()) "" else "Bearer $token"
        val headers = mutableMapOf<String, String?>(
            "Authorization" to authorization,
            "Accept-Push-Token" to pushToken,
            "Accept-Language" to acceptLanguage,
            "Accept-Iso-Code" to regionCode,
            "x-timezone" to timezone,
            "platform" to platform,
            "x-real-platform" to "Android_H5",
            "device-mac" to deviceMac,
            "device-token" to deviceToken,
            "request-channel" to requestChannel,
            "User-Agent" to userAgent,
            "app-version" to appVersion,
            "biuBiuVersion" to appVersion
        )

        val signParams = SignUtils.generateSign(params)
        val timestamp = signParams["timestamp"]
        val sign = signParams["sign"]

        headers["timestamp"] = timestamp
        headers["sign"] = sign

        if (!sign.isNullOrBlank()) {
            val xTime = TimeUtils.getNowMills().toString()
            val xBiubiuId = buildSignature(xTime, sign, headers)
            headers["x-time"] = xTime
            headers["x-biubiuid"] = xBiubiuId
        }

        return headers
    }

    /**
     * The fields are joined in a fixed order. A missing header adds the text "null", since String
     * plus a nullable value prints it. The HMAC-SHA256 hex of that text is then MD5-hashed and
     * lowercased, so changing any field or the order changes every x-biubiuid.
     */
    private fun buildSignature(
        timestamp: String,
        sign: String,
        headers: Map<String, String?>
    ): String {
        val headerString =
            packageName +
                    headers["device-token"] +
                    headers["biuBiuVersion"] +
                    headers["request-channel"] +
                    headers["Accept-Language"] +
                    headers["platform"] +
                    headers["User-Agent"] +
                    timestamp +
                    sign

        val encryptKey = hmacSHA256(headerString)
        val encryptMD5 = EncryptUtils.encryptMD5ToString(encryptKey)
        return encryptMD5.lowercase(Locale.getDefault())
    }

    private fun hmacSHA256(data: String): String {
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            val secretKeySpec = SecretKeySpec("YOUR_HMAC_SECRET_KEY".toByteArray(), "HmacSHA256")
            mac.init(secretKeySpec)
            // Each byte becomes two lowercase hex digits, negative bytes included, so the 32-byte
            // MAC yields 64 characters.
            mac.doFinal(data.toByteArray()).joinToString("") { byte ->
                String.format("%02x", byte)
            }
        } catch (e: Exception) {
            // On failure the empty string is returned, and buildSignature then MD5-hashes that
            // empty string.
            Timber.e(e, "HMAC calculation failed")
            ""
        }
    }

    /**
     * With no request, only the identity headers come back, without timestamp, sign or x-biubiuid.
     */
    fun getCommonHeaders(request: Request? = null): Map<String, String?> {
        // Logout requests reuse the Authorization header already on the request, or an empty value
        // if it has none, instead of building one from a token.
        val isLogout = request?.url?.encodedPath?.contains("auth/logout") == true
        // A SessionToken tag on the request takes precedence over the stored session token.
        val token = request?.tag(SessionToken::class.java)?.token ?: UserSessionStore.token
        val authorization = if (isLogout) {
            request?.header("Authorization") ?: ""
        } else if (token.isBlank()) {
            ""
        } else {
            "Bearer $token"
        }

        val headers = mutableMapOf<String, String?>(
            "Authorization" to authorization,
            "Accept-Push-Token" to pushToken,
            "Accept-Language" to acceptLanguage,
            "Accept-Iso-Code" to regionCode,
            "x-timezone" to timezone,
            "platform" to platform,
            "device-mac" to deviceMac,
            "device-token" to deviceToken,
            "request-channel" to requestChannel,
            "User-Agent" to userAgent,
            "app-version" to appVersion,
            "biuBiuVersion" to appVersion
        )

        if (request != null) {
            addSignatureHeaders(request, headers)
        }

        return headers
    }
}
