/*
 * Fetches the app's core configuration from the repository, decrypts it with a public key loaded
 * from assets, parses the JSON and pushes the result into shared settings and dependent managers.
 * loadConfigWithRetry drives the fetch with capped exponential backoff, decryptAndParse turns
 * ciphertext into plaintext, and parseConfig stores the parsed object in config and configFlow
 * before applying its side effects. Callers either read config, which stays null until the first
 * successful parse, or suspend in awaitConfig. startUpdateLoop repeats the cycle in a
 * caller-supplied scope and refreshes app assets after each round.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.agent.SellerCoinAmount
import com.dratera.biubiuclubchat.data.model.core.CoreConfig
import com.dratera.biubiuclubchat.repository.AppRepository
import com.dratera.biubiuclubchat.storage.ApiEncryptionStorage
import com.dratera.biubiuclubchat.storage.CdnSettings
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.PemRsaUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import timber.log.Timber

@Singleton
class GlobalConfigManager @Inject constructor(
    private val globalRepository: AppRepository,
    private val sensitiveWordManager: SensitiveWordManager,
    private val kochavaManager: KochavaTracker,
    private val solarManager: SolarEngineTracker,
    private val appAssetsManager: AppAssetManager,
    private val roomLikeMaterialManager: LikeMaterialManager,
    @ApplicationContext private val context: Context
) {
    
    companion object {
        /**
         * Retry delay starts here and doubles after each failed round up to MAX_RETRY_DELAY_MS:
         * 5s, 10s, 20s, 40s, 80s, 160s, then 300s for every later attempt.
         */
        private const val BASE_RETRY_DELAY_MS = 5 * 1000L
        private const val MAX_RETRY_DELAY_MS = 5 * 60 * 1000L
        private const val UPDATE_INTERVAL_MS = 60 * 60 * 1000L
    }

    /**
     * Raw ciphertext of the last successful API response, stored before decryption, so it can hold
     * a value whose decryption failed.
     */
    var ciphertext: String? = null
        private set


    var config: CoreConfig? = null
        private set

    /**
     * Plaintext from the last successful decryption, stored before JSON parsing, so it can be
     * newer than config when parsing fails.
     */
    var decryptedConfig: String? = null
        private set

    /**
     * Starts at null and is only ever set to a parsed object, so awaitConfig waits exactly until
     * the first successful parse.
     */
    private val _configFlow = MutableStateFlow<CoreConfig?>(null)
    val configFlow: StateFlow<CoreConfig?> = _configFlow.asStateFlow()

    
    /**
     * 通过 PEM 公钥解密并解析 CoreConfig 密文。
     * 返回 true 表示解密+解析成功，false 表示跳过/失败。
     */
    private fun decryptAndParse(cipher: String): Boolean = try {
        Timber.d("CoreConfig 解密尝试: 密文长度=${cipher.length}, 密文头32=${cipher.take(32)}")
        val publicKeyPem = PemRsaUtil.loadPublicKeyStringFromAssets(context)
        if (publicKeyPem == null) {
            Timber.d("CoreConfig 公钥加载失败，无法解密")
            false
        } else {
            val plain = PemRsaUtil.publicDecrypt(cipher, publicKeyPem)
            decryptedConfig = plain
            Timber.d("CoreConfig 解密成功: 明文长度=${plain.length}, 内容前200字=${plain.take(200)}")
            // Success is judged by reference: parseConfig swallows its own exceptions, so the only
            // sign that parsing worked is that config now points at a new object. A failure later
            // in parseConfig, after config was assigned, still counts as success.
            val previous = config
            parseConfig(plain)
            config !== previous
        }
    } catch (e: Exception) {
        Timber.e(e, "CoreConfig 解密/解析失败: 密文长度=${cipher.length}")
        false
    }

    /**
     * Returns only after a round succeeds; a transport error, an unsuccessful or empty response,
     * and a decryption or parse failure all fall through to the delay and loop, so the caller
     * suspends until configuration is available.
     */
    private suspend fun loadConfigWithRetry(): Boolean {
        var attempt = 0
        var delayMs = BASE_RETRY_DELAY_MS
        while (true) {
            val result = globalRepository.getCoreConfig()
            if (result.isSuccess) {
                val apiResponse = result.getOrNull()
                if (apiResponse != null && apiResponse.isSuccess && apiResponse.data != null) {
                    val coreConfigResponse = apiResponse.data
                    ciphertext = coreConfigResponse.ciphertext
                    // A true result means decryption and parsing worked. A JSON error is logged
                    // inside parseConfig and turns this into a retry.
                    if (decryptAndParse(coreConfigResponse.ciphertext)) {
                        return true
                    }
                } else {
                    Timber.w("Global config API returned error or empty data: ${apiResponse?.message}")
                }
            } else {
                Timber.e(result.exceptionOrNull(), "Failed to call global config API")
            }
            Timber.w("Config load failed, retrying in ${delayMs / 1000}s...")
            kotlinx.coroutines.delay(delayMs)
            attempt++
            delayMs = (delayMs * 2).coerceAtMost(MAX_RETRY_DELAY_MS)
        }
    }
    
    private fun parseConfig(json: String) {
        try {
            val cfg = JsonUtils.fromJson(json, CoreConfig::class.java)
            // config and the flow are updated before any side effect below, so awaitConfig resumes
            // and readers see the new object even if a later step throws.
            config = cfg
            _configFlow.value = cfg

            val sellerCoinRate = SellerCoinAmount.rate(cfg.sellerCoinsRate)
            Timber.tag("SellerCoinRate").i(
                "stage=config_loaded source=seller_coins_rate present=%s valid=%s rate=%s",
                cfg.sellerCoinsRate?.isJsonNull == false,
                sellerCoinRate != null,
                sellerCoinRate
            )

            // 更新 CDN 配置
            cfg.cdnProviderConfig?.let { cdn ->
                Timber.i("CDN 配置更新前: provider=${CdnSettings.provider}, prefix=${CdnSettings.prefix}")
                // Blank or missing fields keep the previously cached CdnSettings value, and a
                // missing cdnProviderConfig leaves both untouched.
                if (!cdn.provider.isNullOrBlank()) {
                    CdnSettings.provider = cdn.provider
                }
                if (!cdn.prefix.isNullOrBlank()) {
                    CdnSettings.prefix = cdn.prefix
                }
                Timber.i("CDN 配置更新后: provider=${cdn.provider}, prefix=${cdn.prefix}")
            } ?: run {
                Timber.w("CDN 配置为空，保持本地缓存: provider=${CdnSettings.provider}, prefix=${CdnSettings.prefix}")
            }
            
            ApiEncryptionStorage.encrypted = cfg.encrypted
            
            Timber.i("加密开关已更新: ${cfg.encrypted}")

            Timber.i("FilterWords filter_words_json url = ${cfg.filterWordsJson}")
            sensitiveWordManager.loadFromConfig(cfg.filterWordsJson)
            
            // Trackers are enabled only when the flag equals exactly 1; any other value passes
            // false.
            kochavaManager.initIfEnabled(cfg.kochavaEnabled == 1)
            solarManager.initIfEnabled(cfg.solarEngineEnabled == 1)

            // Beauty 调试日志：确认 beauty 字段是否下发及各项取值
            val beauty = cfg.beauty
            if (beauty == null) {
                Timber.i("[Beauty] config 未下发（beauty=null）→ 走内置美颜，XMagic 不启用")
            } else {
                // The key is logged only as its length, while the other fields are logged in full
                // or as a placeholder when blank.
                Timber.i(
                    "[Beauty] config: license=%s key=%s\n  urlLibsV8=%s\n  urlLibsV7=%s\n  urlAssets=%s\n  md5LibsV8=%s md5LibsV7=%s md5Assets=%s",
                    beauty.license?.takeIf { it.isNotBlank() } ?: "<空>",
                    if (beauty.key.isNullOrBlank()) "<空>" else "<已设置:${beauty.key.length}位>",
                    beauty.urlLibsV8?.takeIf { it.isNotBlank() } ?: "<空>",
                    beauty.urlLibsV7?.takeIf { it.isNotBlank() } ?: "<空>",
                    beauty.urlAssets?.takeIf { it.isNotBlank() } ?: "<空>",
                    beauty.md5LibsV8?.takeIf { it.isNotBlank() } ?: "<空>",
                    beauty.md5LibsV7?.takeIf { it.isNotBlank() } ?: "<空>",
                    beauty.md5Assets?.takeIf { it.isNotBlank() } ?: "<空>",
                )
            }

            Timber.i("Global config parsed and cached")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing global config JSON")
        }
    }

    /**
     * Returns at once if a config has already been parsed; otherwise suspends until the first one
     * arrives.
     */
    suspend fun awaitConfig(): CoreConfig {
        return _configFlow.filterNotNull().first()
    }

    fun getOnePageJumpModel(type: String): JumpModel? {
        // Only the first entry with a matching type is considered; if its jumpUrl is blank the
        // result is null even when a later entry of the same type has a URL.
        return config?.onePage?.firstOrNull { it.type == type }?.let {
            if (it.jumpUrl.isNullOrBlank()) {
                null
            } else {
                JumpModel(it.title, method = "inner", mode = it.mode, url = it.jumpUrl)
            }
        }
    }
    
    suspend fun loadConfig() {
        loadConfigWithRetry()
    }

    /**
     * 启动后台轮询循环：success=true 时 1 小时后刷新，false 时 5 秒后重试。
     *
     * 同时把 [roomLikeMaterialManager] 启动，并在每轮
     * [loadConfigWithRetry] 完成后对 [appAssetsManager] 调一次 [AppAssetManager.refresh]。
     */
    fun startUpdateLoop(scope: CoroutineScope) {
        roomLikeMaterialManager.start(scope)
        scope.launch {
            // The first load runs through the full retry backoff before assets are refreshed, so
            // each asset refresh follows a completed configuration round.
            var success = loadConfigWithRetry()
            appAssetsManager.refresh()

            while (true) {
                // After a successful round the next refresh waits one hour; the five-second delay
                // is used when the previous round reported false.
                val interval = if (success) UPDATE_INTERVAL_MS else BASE_RETRY_DELAY_MS
                delay(interval)
                success = loadConfigWithRetry()
                appAssetsManager.refresh()
            }
        }
    }
}
