/*
 * Works out which language code the app uses and picks translated text for it. The current code
 * comes from the language saved in LanguageStorage, else the device locale when LanguageCatalog
 * lists it, else "en". getCurrentLanguageCode, getCurrentLanguageName and resolveTranslation all
 * read through that one chain. Device locales become catalog codes in two steps,
 * getDeviceLanguageCodeFromLocale and then mapToSupportedLanguage. mapLocaleTagToLanguageCode maps
 * raw tag strings separately and falls back to English.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import language.LanguageCatalog
import java.util.Locale

/**
 * 语言工具类
 * 提供语言相关的通用方法
 */
object LanguageUtils {

    /**
     * 将 Locale Tag 映射到支持的语言代码
     *
     * @param tag 系统 Locale Tag (e.g. "en-US", "zh-CN")
     * @return 映射后的语言代码
     */
    fun mapLocaleTagToLanguageCode(tag: String): String {
        // Lowercasing and turning "_" into "-" lets "zh_TW" and "zh-tw" hit the same branch; the
        // zh-tw/zh-hant check must stay above the bare "zh" check, or "zh-TW" would map to
        // "zh-cn".
        val t = tag.lowercase().replace("_", "-")
        // The first six branches accept any tag with that prefix, while the rest accept only the
        // bare code or the code followed by "-", e.g. "pt-BR" -> "pt", "ur-PK" -> "pk".
        return when {
            t.startsWith("zh-tw") || t.startsWith("zh-hant") -> "zh-tw"
            t.startsWith("zh") -> "zh-cn"
            t.startsWith("ko")  -> "ko-kr"
            t.startsWith("vi")  -> "vi-vn"
            t.startsWith("th") -> "th-th"
            t.startsWith("id") -> "id-id"
            t == "en" || t.startsWith("en-") -> "en"
            t == "ar" || t.startsWith("ar-") -> "ar"
            t == "hi" || t.startsWith("hi-") -> "hi"
            t == "tr" || t.startsWith("tr-") -> "tr"
            t == "de" || t.startsWith("de-") -> "de"
            t == "es" || t.startsWith("es-") -> "es"
            t == "pt" || t.startsWith("pt-") -> "pt"
            t == "fr" || t.startsWith("fr-") -> "fr"
            t == "ja" || t.startsWith("ja-") -> "ja"
            t == "kk" || t.startsWith("kk-") -> "kk"
            t == "my" || t.startsWith("my-") -> "my" // Burmese
            t == "bn" || t.startsWith("bn-") -> "bn" // Bengali
            t == "am" || t.startsWith("am-") -> "am" // Amharic
            // "fil-PH" becomes "ph", but "tl-PH" matches no branch and reaches the else, giving
            // "en".
            t == "fil" || t == "tl" || t.startsWith("fil-") -> "ph" // Filipino/Tagalog -> Filipino
            t == "ur" || t.startsWith("ur-") -> "pk" // Urdu
            else -> "en" // 默认回退到英语
        }
    }

    /**
     * 内部使用的语言代码获取方法
     * 规则：已保存的语言 -> 设备语言（需为支持的语言）-> 英语
     */
    private fun getCurrentLanguageCodeInternal(context: Context? = null): String {
        // Any non-empty saved value wins as it is, without being checked against LanguageCatalog.
        val saved = com.dratera.biubiuclubchat.storage.LanguageStorage.language
        if (saved.isNotEmpty()) return saved
        // resolveTranslation passes no context, so on that path the device step is skipped and an
        // unsaved language gives "en".
        if (context != null) {
             val deviceLang = getDeviceLanguageCode(context)
             if (isSupportedLanguage(deviceLang)) {
                 return deviceLang
             }
        }
        return "en" // 默认为 en，确保不为空
    }

    /**
     * 多语言 Map 根据当前语言解析文本
     * 规则：
     * 1. 当前语言 -> 2. 备用语言 -> 3. 错误提示
     *
     * @param translations 翻译 Map (Lang -> Text)
     * @param fallback 备用语言代码 (默认为 "en")
     * @return 最终显示的文本
     */
    fun resolveTranslation(translations: Map<String, String>, fallback: String = "en"): String {
        // An empty map and a map with no usable entry both end in the same "Not Configured" text.
        if (translations.isEmpty()) return "Not Configured"
        
        val appLang = getCurrentLanguageCodeInternal()
        
        // 策略: 当前语言 -> 默认/英语 -> 错误
        val candidates = listOfNotNull(
            appLang.takeIf { it.isNotBlank() },
            fallback
        )
        
        // Blank entries count as missing; e.g. saved "ja" with {"en":"Hi","ja":""} skips "ja" and
        // returns "Hi".
        for (code in candidates) {
            translations[code]?.takeIf { it.isNotBlank() }?.let { return it }
        }
        
        // "失败信息"
        return "Not Configured"
    }
    
    /**
     * 获取当前选择的语言代码
     * @return 当前语言代码
     */
    fun getCurrentLanguageCode(context: Context): String {
        return getCurrentLanguageCodeInternal(context)
    }
    
    /**
     * 获取系统当前地区的国家/地区代码
     * @return 国家/地区代码
     */
    fun getCurrentCountry(context: Context): String {
        // Reads only the first configured locale; its country is an empty string when that locale
        // carries no region.
        return context.resources.configuration.locales[0].country
    }


    /**
     * 获取当前选择的语言显示名称
     * @return 当前语言显示名称
     */
    fun getCurrentLanguageName(context: Context): String {
        val currentCode = getCurrentLanguageCode(context)
        return LanguageCatalog.getDisplayName(currentCode)
    }
    
    /**
     * 获取设备默认语言
     */
    fun getDeviceLanguageCode(context: Context): String {
        // Only the first entry of the device's locale list is considered, so a second preferred
        // language is ignored.
        val deviceLocale = context.resources.configuration.locales[0]
        val deviceLanguageCode = getDeviceLanguageCodeFromLocale(deviceLocale)
        return mapToSupportedLanguage(deviceLanguageCode)
    }
    
    /**
     * 从Locale获取语言代码
     */
    private fun getDeviceLanguageCodeFromLocale(locale: Locale): String {
        // Locale may report Indonesian as the legacy code "in", which is why both "id" and "in"
        // map to "id-id" below.
        val languageCode = locale.language.lowercase()
        val countryCode = locale.country.lowercase()
        
        return when {
            // 处理特殊的地区变体，如中文
            languageCode == "zh" && countryCode == "tw" -> "zh-tw"
            // Example: zh-HK gives "zh-tw"; any other Chinese region, or none, gives "zh-cn".
            languageCode == "zh" && countryCode == "hk" -> "zh-tw"  // 香港使用繁体中文代码
            languageCode == "zh" -> "zh-cn"
            
            // 处理其他可能的地区变体
            languageCode == "ko" -> "ko-kr"
            languageCode == "vi" -> "vi-vn"
            languageCode == "th" -> "th-th"
            languageCode == "id" || languageCode == "in" -> "id-id"
            
            // 默认使用语言代码
            else -> languageCode
        }
    }
    
    /**
     * 将语言代码映射到支持的语言
     */
    private fun mapToSupportedLanguage(code: String): String {
        // On the device path most inputs were already mapped by getDeviceLanguageCodeFromLocale,
        // so the changes left here are "fil"/"tl" -> "ph" and "ur" -> "pk"; anything unknown
        // passes through and is later checked by isSupportedLanguage.
        return when (code) {
            "ko" -> "ko-kr"
            "vi" -> "vi-vn"
            "id" -> "id-id"
            "th" -> "th-th"
            "zh", "zh-cn" -> "zh-cn"
            "fil" -> "ph"
            "tl" -> "ph"
            "zh-tw" -> "zh-tw"
            "ko-kr" -> "ko-kr"
            "vi-vn" -> "vi-vn"
            "id-id" -> "id-id"
            "th-th" -> "th-th"
            "ur" -> "pk"
            else -> code
        }
    }

    /**
     * 检查语言代码是否有效
     * @param languageCode 要检查的语言代码
     * @return 是否为支持的语言
     */
    fun isSupportedLanguage(languageCode: String): Boolean {
        // Compares against the first element of each catalog pair with plain string equality, so
        // case and hyphen form must match exactly.
        return LanguageCatalog.getLanguages().any { it.first == languageCode }
    }
}
