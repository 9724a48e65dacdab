/*
 * Switches the app's display language through AppCompatDelegate per-app locales and keeps the
 * choice in LanguageStorage. saveLanguage persists the code, notifies languageChangedFlow
 * collectors, detaches the floating window and then applies the locale. applyPersistedLanguage
 * replays the stored code at startup. An empty stored code means the user made no choice;
 * applyLanguage then falls back to the device language when LanguageUtils supports it, and
 * otherwise to the system default.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dratera.biubiuclubchat.storage.LanguageStorage
import com.dratera.biubiuclubchat.utils.LanguageUtils
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/**
 * App 内语言切换。
 *
 * 核心方法：
 *  - [applyLanguage]       — 通过 AppCompatDelegate 应用语言
 *  - [saveLanguage]        — 持久化 + FloatingWindowManager.detachComposeView() + applyLanguage
 *  - [applyPersistedLanguage] — 冷启动恢复（读 LanguageStorage → applyLanguage）
 *  - [languageChangedFlow]    — SharedFlow 通知监听者
 *  - [getSelectedLanguage]    — 读取当前语言代码
 */
@Singleton
class LocaleSwitchManager @Inject constructor(
    @ApplicationContext private val context: Context,
    // 延迟注入
    private val floatingWindowManager: Lazy<FloatingWindowManager>
) {
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends. Collectors that subscribe
     * later miss earlier changes, and a new value is dropped if a slow collector has not yet taken
     * the buffered one.
     */
    private val _languageChangedFlow = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    val languageChangedFlow: SharedFlow<String> = _languageChangedFlow.asSharedFlow()

    // ═══════════════════════════════════════════════════════
    // 核心切换方法
    // ═══════════════════════════════════════════════════════

    /**
     * 将语言代码应用到 App。
     * 语言代码为空时使用设备语言（若受支持），否则使用空标签。
     */
    fun applyLanguage(languageCode: String) {
        val bcp47 = languageCode.let { code ->
            if (code.isEmpty()) {
                // 未设置语言：默认设备语言
                val deviceLang = LanguageUtils.getDeviceLanguageCode(context)
                // For example, an empty code on a device whose language LanguageUtils supports
                // yields that language. An unsupported device language yields an empty tag, which
                // becomes an empty locale list and lets the app follow the system locale.
                if (LanguageUtils.isSupportedLanguage(deviceLang)) deviceLang else ""
            } else code
        }.toBcp47Tag()

        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(bcp47))
    }

    /**
     * 持久化语言选择并应用。
     *
     * 执行顺序：
     *  1. LanguageStorage.setLanguage(code)   — 写入持久存储
     *  2. _languageChangedFlow.tryEmit(code)  — 通知监听者
     *  3. FloatingWindowManager.detachComposeView() — 关闭悬浮窗
     *  4. applyLanguage(code)                 — 通过 AppCompatDelegate 应用语言
     */
    fun saveLanguage(languageCode: String) {
        // 1. 持久化
        LanguageStorage.language = languageCode

        // 2. 通知监听者
        _languageChangedFlow.tryEmit(languageCode)

        // 3. 关闭悬浮窗
        Timber.tag("BiuLocaleSwitch").d("saveLanguage: 准备关闭悬浮窗")
        // dagger.Lazy resolves FloatingWindowManager only when this line runs, and the overlay is
        // removed before the locale change is applied.
        floatingWindowManager.get().detachComposeView()

        // 4. 应用新语言
        applyLanguage(languageCode)
    }

    /**
     * 冷启动恢复：从 LanguageStorage 读取已持久化的语言并应用。
     */
    fun applyPersistedLanguage() {
        applyLanguage(LanguageStorage.language)
    }

    companion object {
        private const val TAG = "BiuLocaleSwitch"
    }

    // ═══════════════════════════════════════════════════════
    // 便捷访问器
    // ═══════════════════════════════════════════════════════

    /**
     * 当前选中的语言代码（来自 LanguageStorage.language）。
     */
    fun getSelectedLanguage(): String {
        return LanguageStorage.language
    }

    /**
     * 判断用户是否已主动选择语言（已持久化的语言代码非空）。
     */
    fun hasUserSelectedLanguage(): Boolean {
        // Tells an explicit choice apart from the empty default, which applyLanguage treats as
        // following the device language.
        return LanguageStorage.language.isNotEmpty()
    }

    // ═══════════════════════════════════════════════════════
    // 内部工具
    // ═══════════════════════════════════════════════════════

    /**
     * 将语言代码转换为 BCP 47 标签，当前直接返回原值。
     */
    private fun String.toBcp47Tag(): String {
        if (isEmpty()) return ""
        return if (this == "") "" else this
    }
}
