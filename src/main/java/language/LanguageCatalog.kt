/*
 * Holds a fixed set of language codes paired with their native display names, plus a lookup from
 * code to name.
 */
package language

object LanguageCatalog {

    /**
     * Builds a new list on every call, and callers receive the entries in the order written here.
     */
    fun getLanguages(): List<Pair<String, String>> = listOf(
        "en" to "English",
        "ar" to "العربية",
        "ko-kr" to "한국어",
        "vi-vn" to "Tiếng Việt",
        "hi" to "हिन्दी",
        "th-th" to "ไทย",
        "tr" to "Türkçe",
        "de" to "Deutsch",
        "id-id" to "Bahasa Indonesia",
        "es" to "Español",
        "pt" to "Português",
        "fr" to "Français",
        "ja" to "日本語",
        "ph" to "Filipino",
        "pk" to "اردو",
        "kk" to "Қазақша",
        "my" to "မြန်မာ",
        "bn" to "বাংলা",
        "am" to "አማርኛ",
        "zh-tw" to "繁體中文",
        "zh-cn" to "简体中文"
    )

    /**
     * The branches repeat getLanguages entry by entry, so adding a language means editing both.
     * Any other code, including a difference in case such as "EN", yields "Unknown(code)" rather
     * than failing.
     */
    fun getDisplayName(code: String): String = when (code) {
        "en" -> "English"
        "ar" -> "العربية"
        "ko-kr" -> "한국어"
        "vi-vn" -> "Tiếng Việt"
        "hi" -> "हिन्दी"
        "th-th" -> "ไทย"
        "tr" -> "Türkçe"
        "de" -> "Deutsch"
        "id-id" -> "Bahasa Indonesia"
        "es" -> "Español"
        "pt" -> "Português"
        "fr" -> "Français"
        "ja" -> "日本語"
        "ph" -> "Filipino"
        "pk" -> "اردو"
        "kk" -> "Қазақша"
        "my" -> "မြန်မာ"
        "bn" -> "বাংলা"
        "am" -> "አማርኛ"
        "zh-tw" -> "繁體中文"
        "zh-cn" -> "简体中文"
        else  -> "Unknown($code)"
    }
}
