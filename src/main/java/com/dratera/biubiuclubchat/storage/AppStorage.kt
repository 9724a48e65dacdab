/*
 * Keeps app settings as key-value pairs in a Preferences DataStore file, with an in-memory map in
 * front of it. init stores the application context and blocks once to copy every stored entry into
 * the cache. Reads then come from the cache, falling back to a blocking DataStore read on a miss.
 * put, remove and clear change the cache at once and queue the disk change on a one-at-a-time
 * coroutine scope, so later reads see the new state before it is persisted. The storage delegate
 * factory maps property reads and writes onto get and put, using the property name as the key when
 * none is given.
 */
package com.dratera.biubiuclubchat.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * 应用统一存储层
 *
 * - get() 从内存缓存读取，无缓存时从 DataStore 读取
 * - put() 同步更新内存缓存，异步持久化到 DataStore
 * - 读取 API 完全同步，写入异步持久化
 * - preload() 在应用冷启动时一次性将 DataStore 数据加载到内存
 */
object AppStorage {

    /**
     * Because the lazy delegate lives in the object, one DataStore is built on first access for
     * every receiver, and its file comes from the context field, so init must have set that field
     * first.
     */
    private val Context.dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler {
                Timber.e("app_storage DataStore 文件损坏，已重置为默认值")
                emptyPreferences()
            },
            produceFile = { context.preferencesDataStoreFile("app_storage") }
        )
    }

    /** 延迟初始化 Context */
    internal lateinit var context: Context

    /**
     * SupervisorJob keeps one failed write from cancelling other pending writes. Writes start one at
     * a time, in call order, and reach DataStore in that order, so a put then a remove of a key ends
     * removed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * Holds non-null values only, because ConcurrentHashMap rejects null; that is why put removes
     * the entry when given null.
     */
    private val cache = ConcurrentHashMap<String, Any>()

    /**
     * Must be called before any get, put, remove or clear, and it blocks the calling thread until
     * preload has read the file.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        preload()
    }

    /**
     * 同步读取值，先从内存缓存读取，无缓存时从 DataStore 加载并写入缓存
     */
    fun <T> get(key: String, default: T): T {
        // 内存缓存命中
        cache[key]?.let {
            // The cast is unchecked, so a key must be read with the same type it was stored as.
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        // 缓存未命中，从 DataStore 读取
        val value = runBlocking { readFromDataStore(key, default) }
        if (value != null) {
            cache[key] = value
        }
        return value
    }

    fun <T> put(key: String, value: T) {
        // Updating the cache before launching the write lets a get straight after see the new
        // value.
        if (value != null) {
            cache[key] = value
        } else {
            cache.remove(key)
        }
        scope.launch {
            writeToDataStore(key, value)
        }
    }

    fun remove(key: String) {
        cache.remove(key)
        scope.launch {
            try {
                context.dataStore.edit { it.remove(stringPreferencesKey(key)) }
            } catch (e: Exception) {
                Timber.w(e, "Storage.remove 写入失败: $key")
            }
        }
    }

    fun clear() {
        // The cache is emptied at once, while the file is cleared later, only after writes already
        // queued.
        cache.clear()
        scope.launch {
            try {
                context.dataStore.edit { it.clear() }
            } catch (e: Exception) {
                Timber.w(e, "Storage.clear 写入失败")
            }
        }
    }

    // ── 内部方法 ────────────────────────────────────────────────────────

    /** 启动时预加载所有数据到内存缓存 */
    private fun preload() {
        try {
            // Takes one snapshot of the whole file, and entries are cached by key name only,
            // without their typed key.
            val prefs = runBlocking { context.dataStore.data.first() }
            prefs.asMap().forEach { (key, value) ->
                cache[key.name] = value
            }
            Timber.d("preload 加载 ${prefs.asMap().size} 条数据: ${prefs.asMap().keys.map { it.name }}")
        } catch (e: Exception) {
            // On failure the cache stays empty, so each get reads DataStore on its own.
            Timber.e(e, "preload 失败")
        }
    }

    /** 从 DataStore 异步读取 */
    private suspend fun <T> readFromDataStore(key: String, default: T): T {
        return try {
            val prefs = context.dataStore.data.first()
            // The key type follows the runtime type of default: a default of 0 reads an Int key
            // and "" reads a String key, while a null default or any other type returns default
            // without reading.
            val value: Any? = when (default) {
                is String -> prefs[stringPreferencesKey(key)] ?: default
                is Int -> prefs[intPreferencesKey(key)] ?: default
                is Long -> prefs[longPreferencesKey(key)] ?: default
                is Float -> prefs[floatPreferencesKey(key)] ?: default
                is Double -> prefs[doublePreferencesKey(key)] ?: default
                is Boolean -> prefs[booleanPreferencesKey(key)] ?: default
                else -> default
            }
            @Suppress("UNCHECKED_CAST")
            value as T
        } catch (e: Exception) {
            // Any read error yields default, which get then caches.
            default
        }
    }

    /** 异步写入 DataStore */
    private suspend fun <T> writeToDataStore(key: String, value: T) {
        // A failed write, or a value of a type not listed below, is dropped, so the cache keeps
        // the new value for this run while the file keeps the old one.
        try {
            context.dataStore.edit { prefs ->
                when (value) {
                    is String -> prefs[stringPreferencesKey(key)] = value
                    is Int -> prefs[intPreferencesKey(key)] = value
                    is Long -> prefs[longPreferencesKey(key)] = value
                    is Float -> prefs[floatPreferencesKey(key)] = value
                    is Double -> prefs[doublePreferencesKey(key)] = value
                    is Boolean -> prefs[booleanPreferencesKey(key)] = value
                    // A null value deletes the stored entry, matching the cache removal done in
                    // put.
                    null -> prefs.remove(stringPreferencesKey(key))
                    else -> { /* unsupported type */ }
                }
            }
        } catch (e: Exception) {
            // 写入失败时静默忽略
        }
    }
}
