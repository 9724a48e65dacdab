/*
 * Gson factory that intercepts ApiResponse parsing only. Each response is buffered as a
 * JsonElement tree and its code is inspected. For code 2012 a fresh ApiResponse is built from the
 * code and message with null data, carrying data.noble_id as nobleRedirectId. Every other code
 * goes through the default adapter with nobleRedirectId cleared.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 贵族专属错误响应适配器
 * - 当后端返回 code: 2012 且携带 data.noble_id（String）时，解析为 ApiResponse，并写入 nobleRedirectId。
 * - 对其他错误码保持默认行为，不影响常规逻辑。
 */
class NobleErrorResponseAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType

        // 只处理 ApiResponse<T> 的解析，避免影响其他类型
        if (rawType != ApiResponse::class.java) return null

        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                // 统一走默认序列化
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                // The whole value is consumed up front because the code must be known before
                // choosing how to build the result.
                val element = elementAdapter.read(reader)

                // 提取 code / message / data.noble_id（安全、容错）
                val obj = if (element != null && element.isJsonObject) element.asJsonObject else null
                // Reading the code as a string and then calling toIntOrNull accepts both 2012 and
                // "2012". A missing, non-numeric or non-primitive code becomes null and takes the
                // default path.
                val code = runCatching { obj?.get("code")?.asString?.toIntOrNull() }.getOrNull()
                val message = runCatching { obj?.get("message")?.asString }.getOrNull() ?: ""
                val nobleId = runCatching {
                    obj?.getAsJsonObject("data")?.get("noble_id")?.asString
                }.getOrNull()

                // 若非贵族错误码，走默认解析，并在默认结果上注入 nobleRedirectId = null
                if (code != 2012) {
                    val base = delegate.fromJsonTree(element)
                    (base as? ApiResponse<*>)?.nobleRedirectId = null
                    return base
                }

                // 构造 ApiResponse（data 保持为 null）
                val result = ApiResponse<Any>(
                    code = code,
                    message = message,
                    data = null
                )
                // 注入 nobleRedirectId
                result.nobleRedirectId = nobleId
                // Unchecked cast: the caller receives an ApiResponse whose data is null, whatever
                // type was requested.
                return result as T
            }
        }
    }
}
