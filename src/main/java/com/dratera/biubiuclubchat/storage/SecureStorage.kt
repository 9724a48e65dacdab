/*
 * Keeps string and long values in two in-memory maps that answer every read, while each write also
 * goes to a private SharedPreferences file, with strings passed through
 * TinkEncryptionHelper.encrypt first. init must run before any write: it binds the file, fills the
 * maps through preload, then copies values from an older EncryptedSharedPreferences file and from
 * AppStorage. Each migration is guarded by an underscore-prefixed Boolean flag in the same file
 * and only fills keys that are still empty.
 */
package com.dratera.biubiuclubchat.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * SecureStorage – 敏感数据存储，使用 Tink 加密。
 *
 * 启动时批量加载到内存缓存，读操作全内存无加密开销。
 * 写操作明文入缓存 + Tink 加密异步写 SharedPreferences。
 */
object SecureStorage {
    private const val PREFS_NAME = "biubiu_secure_storage"
    /**
     * Flag names begin with "_", so preload skips them; clear() writes both back as true.
     */
    private const val MIGRATION_FROM_ESP_DONE = "_migration_from_esp_done"
    private const val MIGRATION_FROM_DATASTORE_DONE = "_migration_from_datastore_done"

    /**
     * Both lateinit fields are set only by init, so get before init just returns the default, but
     * any put, putLong, remove or clear before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var context: Context
    /**
     * Holds decrypted text, with an entry only for a non-empty value, so an absent key and an
     * empty string read the same.
     */
    private val stringCache = ConcurrentHashMap<String, String>()
    /**
     * Holds only values written as non-zero in this run or loaded by preload; a missing entry
     * reads as the caller's default.
     */
    private val longCache = ConcurrentHashMap<String, Long>()

    // ─── 初始化 ────────────────────────────────────────────────────

    fun init(context: Context) {
        this.context = context.applicationContext
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // preload must come before both migrations, because they decide whether to copy a key by
        // reading the caches, and with empty caches they would overwrite values already stored in
        // the file.
        preload()
        // The old-file migration runs first, so when both sources hold a key, its value is kept
        // and the AppStorage copy is left in place.
        migrateFromEncryptedSharedPreferences()
        migrateFromDataStore()
    }

    /**
     * 从旧版 EncryptedSharedPreferences 迁移数据到 Tink 加密的 SharedPreferences。
     *
     * 只执行一次，迁移完成后打标记。迁移失败不影响新功能使用，但数据丢失。
     */
    private fun migrateFromEncryptedSharedPreferences() {
        // The flag is set on every path below, including failure, so after the first run this
        // returns at once.
        if (prefs.getBoolean(MIGRATION_FROM_ESP_DONE, false)) return

        try {
            // 尝试打开旧版 EncryptedSharedPreferences
            val oldPrefs = tryOpenOldEncryptedPrefs()
            if (oldPrefs == null) {
                // 旧文件不存在或无法打开（密钥已不存在等），直接标记完成
                prefs.edit().putBoolean(MIGRATION_FROM_ESP_DONE, true).apply()
                return
            }

            // 迁移所有 String 字段
            val keys = listOf("token", "userId", "userCode", "realUserCode",
                "imUserId", "nickname", "avatarUrl", "imAppId", "imUserSig", "pushToken")
            var migrated = false
            for (key in keys) {
                // A missing or null value becomes "", which the next check skips.
                val oldValue = oldPrefs.getString(key, "") ?: ""
                if (oldValue.isNotEmpty()) {
                    // 只在新值为空时迁移（避免覆盖已有的数据）
                    val currentValue = get(key, "")
                    if (currentValue.isEmpty()) {
                        // put updates the cache immediately, so a later get in this same pass sees
                        // the copied value.
                        put(key, oldValue)
                        migrated = true
                        Timber.d("SecureStorage ESP 迁移: $key")
                    }
                }
            }
            // 迁移 Long 字段
            val regTime = oldPrefs.getLong("registerTime", 0L)
            // 0 means unset on both sides: an old value of 5 with a new value of 0 is copied,
            // while an old 5 with a new 9 is left alone.
            if (regTime != 0L && getLong("registerTime", 0L) == 0L) {
                putLong("registerTime", regTime)
                migrated = true
            }

            // 标记迁移完成
            prefs.edit().putBoolean(MIGRATION_FROM_ESP_DONE, true).apply()
            if (migrated) {
                Timber.i("SecureStorage: 从 EncryptedSharedPreferences 迁移完成")
            }
        } catch (e: Exception) {
            // The flag is still set below, so keys not yet copied when the exception hit are not
            // retried on later launches.
            Timber.e(e, "SecureStorage: ESP 迁移失败")
            // 即使失败也标记完成，避免每次启动重复尝试
            prefs.edit().putBoolean(MIGRATION_FROM_ESP_DONE, true).apply()
        }
    }

    /**
     * 从旧版 DataStore（AppStorage）迁移敏感字段到 SharedPreferences。
     *
     * DataStore 中的字段：token/userId/userCode/realUserCode/imUserId/imUserSig/
     * imAppId/nickname/avatarUrl/pushToken/registerTime
     */
    private fun migrateFromDataStore() {
        if (prefs.getBoolean(MIGRATION_FROM_DATASTORE_DONE, false)) return

        try {
            val stringKeys = listOf(
                "userId", "userCode", "realUserCode", "imUserId",
                "nickname", "avatarUrl", "imAppId", "pushToken",
            )
            val longKeys = listOf("registerTime")
            var migrated = false

            for (key in stringKeys) {
                // Unlike the old-file loop, each copied key is removed from AppStorage; keys whose
                // new value is already set stay there.
                val oldValue = AppStorage.get(key, "")
                if (oldValue.isNotEmpty()) {
                    val currentValue = get(key, "")
                    if (currentValue.isEmpty()) {
                        put(key, oldValue)
                        // 从 DataStore 中删除已迁移的字段
                        AppStorage.remove(key)
                        migrated = true
                        Timber.d("SecureStorage DataStore 迁移: $key")
                    }
                }
            }

            for (key in longKeys) {
                val oldValue = AppStorage.get(key, 0L)
                if (oldValue != 0L) {
                    val currentValue = getLong(key, 0L)
                    if (currentValue == 0L) {
                        putLong(key, oldValue)
                        AppStorage.remove(key)
                        migrated = true
                        Timber.d("SecureStorage DataStore 迁移: $key")
                    }
                }
            }

            // token 与 imUserSig 单独迁移
            val oldToken = AppStorage.get("token", "")
            // Same copy-if-empty-then-remove rule as the loops above, applied to these two keys
            // one at a time.
            if (oldToken.isNotEmpty() && get("token", "").isEmpty()) {
                put("token", oldToken)
                AppStorage.remove("token")
                migrated = true
                Timber.d("SecureStorage DataStore 迁移: token")
            }
            val oldUserSig = AppStorage.get("imUserSig", "")
            if (oldUserSig.isNotEmpty() && get("imUserSig", "").isEmpty()) {
                put("imUserSig", oldUserSig)
                AppStorage.remove("imUserSig")
                migrated = true
                Timber.d("SecureStorage DataStore 迁移: imUserSig")
            }

            prefs.edit().putBoolean(MIGRATION_FROM_DATASTORE_DONE, true).apply()
            if (migrated) {
                Timber.i("SecureStorage: 从 DataStore 迁移完成")
            }
        } catch (e: Exception) {
            Timber.e(e, "SecureStorage: DataStore 迁移失败")
            // Keys copied and removed before the exception stay that way; the rest are never
            // retried.
            prefs.edit().putBoolean(MIGRATION_FROM_DATASTORE_DONE, true).apply()
        }
    }

    /**
     * 尝试打开旧版 EncryptedSharedPreferences（名为 "secure_prefs"）。
     * 返回 null 表示旧文件无法打开或无法解密（密钥丢失）。
     */
    private fun tryOpenOldEncryptedPrefs(): SharedPreferences? {
        return try {
            // getOrCreate creates the master key when it is missing, so an absent key alias alone
            // does not make this return null.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedSharedPreferences.create(
                "secure_prefs",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            // 密钥丢失、文件损坏、或版本不兼容 → 直接放弃旧数据
            Timber.w(e, "SecureStorage: 无法打开旧 ESP，可能是首次安装或密钥已损坏")
            // A null here makes the caller set the flag without copying anything.
            null
        }
    }

    // ─── 预加载 ──────────────────────────────────────────────────

    private fun preload() {
        // Without this helper the caches stay empty, so every get returns its default until a put
        // fills them.
        if (!TinkEncryptionHelper.isAvailable()) {
            Timber.w("SecureStorage: Tink 不可用，跳过预加载")
            return
        }
        try {
            val all = prefs.all
            for ((key, value) in all) {
                // 以 "_" 开头的是内部标记，不加载
                if (key.startsWith("_")) continue
                // Each string is decrypted with its own key name passed along, and only a
                // non-null, non-empty result is cached. Longs are cached as stored, including a 0
                // written by putLong(key, 0).
                when (value) {
                    is String -> {
                        val decrypted = TinkEncryptionHelper.decrypt(value, key)
                        if (decrypted != null && decrypted.isNotEmpty()) {
                            stringCache[key] = decrypted
                        }
                    }
                    is Long -> longCache[key] = value
                    // 其他类型忽略
                }
            }
            Timber.d("SecureStorage 预加载完成: ${stringCache.size} 个字符串, ${longCache.size} 个长整型")
        } catch (e: Exception) {
            // A failure part-way keeps whatever was cached before it, and init still goes on to
            // the migrations.
            Timber.e(e, "SecureStorage: 预加载失败")
        }
    }

    // ─── String ──────────────────────────────────────────────────

    fun get(key: String, default: String = ""): String {
        // Reads never touch the file; get("nickname", "guest") returns "guest" when nothing
        // non-empty was stored.
        return stringCache[key] ?: default
    }

    fun put(key: String, value: String) {
        // The cache changes before the file write, so readers see the new value at once.
        if (value.isNotEmpty()) {
            stringCache[key] = value
        } else {
            stringCache.remove(key)
        }
        val encrypted = if (value.isNotEmpty()) {
            TinkEncryptionHelper.encrypt(value, key) ?: ""
        } else ""
        // An empty value is written as an empty string rather than removed from the file; apply()
        // writes asynchronously.
        prefs.edit().putString(key, encrypted).apply()
    }

    // ─── Long ────────────────────────────────────────────────────

    fun getLong(key: String, default: Long = 0L): Long {
        // Within one run, putLong("registerTime", 0) followed by getLong("registerTime", 7)
        // returns 7.
        return longCache[key] ?: default
    }

    fun putLong(key: String, value: Long) {
        if (value != 0L) {
            longCache[key] = value
        } else {
            longCache.remove(key)
        }
        // 0 is still written to the file, so after the next preload this key is cached as 0 and
        // getLong returns 0 instead of the default.
        prefs.edit().putLong(key, value).apply()
    }

    // ─── 删除 ────────────────────────────────────────────────────

    fun remove(key: String) {
        // A key may sit in either cache, so both are cleared.
        stringCache.remove(key)
        longCache.remove(key)
        prefs.edit().remove(key).apply()
    }

    fun clear() {
        stringCache.clear()
        longCache.clear()
        // Setting both flags again after clear() stops the next init from copying data back in
        // from the old file or AppStorage.
        prefs.edit().clear()
            .putBoolean(MIGRATION_FROM_ESP_DONE, true)
            .putBoolean(MIGRATION_FROM_DATASTORE_DONE, true)
            .apply()
    }
}
