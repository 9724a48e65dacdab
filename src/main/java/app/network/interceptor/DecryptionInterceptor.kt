/*
 * Rewrites successful responses that carry the response header encrypted: 1. It parses the body as
 * JSON, decrypts the string in "data" with an RSA public key read once from assets, and puts the
 * plaintext back as a nested object, array or string. Every path that reads the body builds a new
 * Response from the string it read, because the original body cannot be read twice. Any failure in
 * parsing or decryption returns the body unchanged rather than throwing.
 */
package app.network.interceptor

import android.content.Context
import com.dratera.biubiuclubchat.utils.PemRsaUtil
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * 响应解密拦截器
 *
 * 职责：
 * - 检查响应头 encrypted: 1
 * - 提取 data 字段（密文）
 * - 使用 RSA 公钥解密
 * - 替换 data 字段为明文 JSON
 */
class DecryptionInterceptor(private val context: Context) : Interceptor {

    /**
     * Holds the public key once it has loaded. It is read without the lock on the fast path, so it
     * is volatile to let other threads see the value written inside synchronized. It stays null
     * after a failed load.
     */
    @Volatile
    private var cachedPublicKey: String? = null

    /**
     * 解密响应体
     *
     * @param json 已解析的 JSONObject（调用方已解析，避免重复解析）
     * @param rawBody 原始 JSON 字符串（用于降级返回）
     */
    private fun decryptResponse(
        response: Response,
        json: JSONObject,
        rawBody: String,
        mediaType: MediaType?
    ): Response {
        // The start time is taken only so the catch branch can log how long a failed decryption
        // took.
        val requestUrl = response.request.url.encodedPath
        val startTime = System.nanoTime()

        return try {
            val encryptedData = json.optString("data", "")

            // isNull also catches a "data" key that is present but holds JSON null. In both cases
            // the body is returned unchanged.
            if (encryptedData.isBlank() || json.isNull("data")) {
                Timber.tag("DecryptionInterceptor").e("encrypted=1 但 data 为空，跳过解密: %s", requestUrl)
                return buildResponse(response, rawBody, mediaType)
            }

            Timber.tag("DecryptionInterceptor")
                .d("encryptedData长度=${encryptedData.length}, 前32字符=${encryptedData.take(32)}")

            // ✅ 使用内存缓存（加载公钥，已优化：仅首次调用加载 Assets）
            val publicKey = loadPublicKey() ?: run {
                // A failed key load returns the original body. Because a failure is not cached,
                // the next encrypted response tries to read the assets again.
                Timber.tag("DecryptionInterceptor").w("公钥加载失败，返回原始响应: %s", requestUrl)
                return buildResponse(response, rawBody, mediaType)
            }

            // RSA 解密
            val decryptedText = PemRsaUtil.publicDecrypt(encryptedData, publicKey)
            val endTime = System.nanoTime()

            // ✅ 使用解密后的明文，不修改 decryptedText
            val decryptedTextTrimmed = decryptedText.trim()

            Timber.tag("DecryptionInterceptor").d("解密后内容: %s", decryptedTextTrimmed.take(200))

            // ✅ 将解密后的明文 JSON 替换原 data（这是唯一需要修改的地方）
            val parsedData: Any = when {
                decryptedTextTrimmed.startsWith("{") -> {
                    Timber.tag("DecryptionInterceptor").d("data 字段为JSONObject")
                    JSONObject(decryptedTextTrimmed)
                }
                decryptedTextTrimmed.startsWith("[") -> {
                    Timber.tag("DecryptionInterceptor").d("data 字段为JSONArray")
                    JSONArray(decryptedTextTrimmed)
                }
                else -> {
                    Timber.tag("DecryptionInterceptor").d("data 字段为字符串")
                    decryptedTextTrimmed
                }
            }
            // This changes the caller's JSONObject in place, replacing the ciphertext with the
            // parsed value before the object is serialized again.
            json.put("data", parsedData)
            val decryptedBodyString = json.toString()

            Timber.tag("DecryptionInterceptor")
                .d("解密完成: 解密后文本长度=${decryptedText.length}, 最终body长度=${decryptedBodyString.length}")

            buildResponse(response, decryptedBodyString, mediaType)
        } catch (e: Exception) {
            val endTime = System.nanoTime()
            val decryptDuration = (endTime - startTime) / 1_000_000.0
            Timber.tag("DecryptionInterceptor").e(e, "解密失败，返回原始响应: url=%s, 耗时=%.2fms, 原始body前200字符=%s",
                requestUrl, decryptDuration, rawBody.take(200))
            buildResponse(response, rawBody, mediaType)
        }
    }

    /**
     * 加载公钥（优化：内存缓存，首次调用加载 Assets）
     */
    private fun loadPublicKey(): String? {
        // ✅ 检查内存缓存
        if (cachedPublicKey != null) {
            return cachedPublicKey
        }

        // The second null check inside the lock stops two threads that both missed the cache from
        // both reading the assets.
        return synchronized(this) {
            // 双重检查
            if (cachedPublicKey != null) {
                return@synchronized cachedPublicKey
            }

            val startTime = System.nanoTime()
            val key = PemRsaUtil.loadPublicKeyStringFromAssets(context)
            val endTime = System.nanoTime()
            val loadDuration = (endTime - startTime) / 1_000_000.0

            if (key != null) {
                // ✅ 缓存到内存
                cachedPublicKey = key
                Timber.tag("DecryptionInterceptor").i("公钥加载成功并缓存: 耗时=%.2fms", loadDuration)
            } else {
                Timber.tag("DecryptionInterceptor").w("公钥加载失败，耗时=%.2fms", loadDuration)
            }

            key
        }
    }

    /**
     * 构建新的 Response 对象
     */
    private fun buildResponse(
        response: Response,
        newBody: String,
        mediaType: MediaType?
    ): Response {
        // The body is rebuilt with the original content type, or application/json if there was
        // none. Content-Length is removed because the new body's length usually differs from the
        // server's value.
        val newResponseBody = newBody.toResponseBody(mediaType ?: "application/json".toMediaType())

        // 构建新的 Response（修改 body 后需要移除 Content-Length header）
        return response.newBuilder()
            .removeHeader("Content-Length")  // 修改 body 后需要移除
            .body(newResponseBody)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestUrl = originalRequest.url.encodedPath

        // 执行请求
        val response = chain.proceed(originalRequest)

        // 仅解密成功响应
        if (!response.isSuccessful) {
            // Error responses pass through untouched, with their body unread, so later error
            // handling can still read it.
            Timber.tag("DecryptionInterceptor").d("响应失败，跳过解密: code=${response.code}")
            return response
        }

        // ✅ 检查响应中的加密标记
        val responseEncrypted = response.header("encrypted") == "1"

        // The check uses only the response header. The request's own encrypted header is only
        // logged.
        if (!responseEncrypted) {
            Timber.tag("DecryptionInterceptor").d("跳过解密")
            return response
        }

        Timber.tag("DecryptionInterceptor")
            .d("进入响应解密流程: encrypted=${originalRequest.header("encrypted")}")

        // 读取响应体（注意：body 只能读取一次）
        val responseBody = response.body
        // With no body there is nothing to decrypt, and the response is returned as it is.
        if (responseBody == null) {
            return response
        }

        // ✅ 解析响应体 JSON（提前解析，避免重复解析）
        val mediaType = responseBody.contentType()
        // string() consumes the body. From here on, every return must wrap bodyString in a new
        // body.
        val bodyString = responseBody.string()

        return try {
            val json = JSONObject(bodyString)

            Timber.tag("DecryptionInterceptor").d(
                "解析后的json结果: data非空=${!json.isNull("data")}, data=${if (!json.isNull("data")) json.get("data") else null}"
            )

            decryptResponse(response, json, bodyString, mediaType)
        } catch (e: Exception) {
            Timber.tag("DecryptionInterceptor")
                .w(e, "JSON 解析异常，返回原始响应: url=%s, body前200字符=%s", requestUrl, bodyString.take(200))
            // A body that is not a JSON object is sent on unchanged, rewrapped because it has
            // already been read.
            buildResponse(response, bodyString, mediaType)
        }
    }
}
