/*
 * Encrypts and decrypts strings with one AES256-GCM Tink AEAD primitive kept in a process-wide
 * object. init must run first. It loads or creates a keyset in a private SharedPreferences file,
 * protected by an Android Keystore master key, and wipes and regenerates that keyset if loading
 * fails. Until a primitive exists, encrypt and decrypt return null.
 */
package com.dratera.biubiuclubchat.storage

import android.content.Context
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import timber.log.Timber
import java.nio.charset.StandardCharsets

object TinkEncryptionHelper {
    private const val MASTER_KEY_URI = "android-keystore://biubiu_tink_master_key"
    private const val PREFERENCE_FILE = "biubiu_tink_keyset_prefs"
    private const val KEYSET_NAME = "biubiu_user_keyset"

    /**
     * Null until init or rebuildKeyset succeeds; isAvailable reports exactly this.
     */
    private var aead: Aead? = null

    fun init(context: Context) {
        try {
            // Registers the AEAD key types so the AES256_GCM template can be built and used.
            AeadConfig.register()

            val keysetHandle = AndroidKeysetManager.Builder()
                .withSharedPref(context.applicationContext, KEYSET_NAME, PREFERENCE_FILE)
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .keysetHandle

            aead = keysetHandle.getPrimitive(Aead::class.java)
            Timber.d("TinkEncryptionHelper: 初始化成功")
        } catch (e: Exception) {
            Timber.e(e, "TinkEncryptionHelper: 初始化失败")
            // Any failure, such as a keyset the master key can no longer unwrap, leads to the
            // destructive rebuild.
            rebuildKeyset(context)
        }
    }

    // Drops the stored keyset and creates a fresh one; data encrypted with the old key is lost
    private fun rebuildKeyset(context: Context) {
        try {
            // Clearing the whole file leaves the builder no stored keyset, so it generates a new
            // one.
            context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit().clear().apply()
            val keysetHandle = AndroidKeysetManager.Builder()
                .withSharedPref(context.applicationContext, KEYSET_NAME, PREFERENCE_FILE)
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .keysetHandle
            aead = keysetHandle.getPrimitive(Aead::class.java)
            Timber.i("TinkEncryptionHelper: 密钥重建成功，旧加密数据将不可用")
        } catch (recovery: Exception) {
            // If this fails too, aead keeps its earlier value, normally null.
            Timber.e(recovery, "TinkEncryptionHelper: 重建密钥也失败，加密功能不可用")
        }
    }

    fun encrypt(plaintext: String, associatedData: String = ""): String? {
        // An empty input skips encryption and returns "", and decrypt maps "" back to "".
        if (plaintext.isEmpty()) return ""
        val a = aead ?: return null
        return try {
            val plaintextBytes = plaintext.toByteArray(StandardCharsets.UTF_8)
            // decrypt must get the same associatedData, or authentication fails and it returns
            // null.
            val associatedDataBytes = associatedData.toByteArray(StandardCharsets.UTF_8)
            val ciphertext = a.encrypt(plaintextBytes, associatedDataBytes)
            Base64.encodeToString(ciphertext, Base64.NO_WRAP)
        } catch (e: Exception) {
            Timber.e(e, "TinkEncryptionHelper: 加密失败")
            null
        }
    }

    fun decrypt(ciphertext: String, associatedData: String = ""): String? {
        if (ciphertext.isEmpty()) return ""
        val a = aead ?: return null
        return try {
            // Bad Base64, a different key or altered bytes all throw, so the catch returns null.
            val ciphertextBytes = Base64.decode(ciphertext, Base64.NO_WRAP)
            val associatedDataBytes = associatedData.toByteArray(StandardCharsets.UTF_8)
            val plaintext = a.decrypt(ciphertextBytes, associatedDataBytes)
            String(plaintext, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            Timber.e(e, "TinkEncryptionHelper: 解密失败")
            null
        }
    }

    fun isAvailable(): Boolean = aead != null
}
