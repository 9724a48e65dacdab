package com.dratera.biubiuclubchat.utils

import com.dratera.biubiuclubchat.network.adapter.DefaultValueTypeAdapterFactory
import com.dratera.biubiuclubchat.network.adapter.ListAdapterTypeAdapterFactory
import com.dratera.biubiuclubchat.network.adapter.MapAdapterTypeAdapterFactory
import com.dratera.biubiuclubchat.network.adapter.NobleErrorResponseAdapterFactory
import com.dratera.biubiuclubchat.network.adapter.ObjectAdapterFactory
import com.dratera.biubiuclubchat.network.adapter.SafeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's one Gson: tolerant adapter factories from network/adapter, shared by Retrofit
 * (NetworkModule.provideGson) and every fromJson/toJson call.
 *
 * Parse problems are reported to the listener set with [setOnErrorListener]; [originalJson]
 * holds the text of the parse in progress (or the last one) so reports can carry it.
 */
object JsonUtils {

    /**
     * Parse errors seen by the adapters or by [fromJson].
     */
    interface ErrorListener {
        fun onError(type: Type, message: String, originalJson: String?, exception: Exception)
    }

    @Volatile
    private var errorListener: ErrorListener? = null

    /** Text of the current parse; adapters read it when reporting. */
    @JvmField
    @Volatile
    var originalJson: String? = null

    /** The adapters get this forwarder, so a listener set later still receives their reports. */
    private val forwardingListener = object : ErrorListener {
        override fun onError(type: Type, message: String, originalJson: String?, exception: Exception) {
            errorListener?.onError(type, message, originalJson, exception)
        }
    }

    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NobleErrorResponseAdapterFactory())
        .registerTypeAdapterFactory(SafeTypeAdapterFactory(forwardingListener))
        .registerTypeAdapterFactory(ListAdapterTypeAdapterFactory(forwardingListener))
        .registerTypeAdapterFactory(MapAdapterTypeAdapterFactory(forwardingListener))
        .registerTypeAdapterFactory(ObjectAdapterFactory(forwardingListener))
        .registerTypeAdapterFactory(DefaultValueTypeAdapterFactory(forwardingListener))
        .create()

    fun setOnErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    fun getOriginalJson(): String? = originalJson

    /** Blank text or a failed parse gives null; a failure is reported to the listener. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T = fromJson(json, clazz as Type)

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String?, type: Type): T {
        if (json.isNullOrBlank()) return null as T
        originalJson = json
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            errorListener?.onError(type, e.message ?: "Unable to parse JSON", json, e)
            null as T
        }
    }

    /** A tree already parsed (e.g. ApiResponse data as JsonElement) bound to [clazz]. */
    fun <T> fromJson(json: JsonElement?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)

    /** The type of List<clazz>, for [fromJson]. */
    fun getListType(clazz: Class<*>): Type = TypeToken.getParameterized(List::class.java, clazz).type
}
