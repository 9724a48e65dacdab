/*
 * Wraps a Locale so that equality, hashing and toString all go through the tag from LanguageTags.
 * Two items built from different Locale objects are equal when their tags match. The string
 * constructor parses through the resolver held by LocaleProviderHolder, and getCurrent returns
 * entry 0 of that resolver's current settings.
 */
package app.locale

import java.util.Locale

class LocaleItem(val locale: Locale) {

    constructor(s: String) : this(LocaleProviderHolder.getResolver().parseLocale(s))

    fun getLanguageTag(): String {
        return LanguageTags.toLanguageTag(this.locale)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        var result = other is LocaleItem
        if (!result) {
            return false
        }
        if (this === other) {
            return true
        }
        val languageTag = this.getLanguageTag()
        val otherLanguageTag = (other as LocaleItem).getLanguageTag()
        if (languageTag != otherLanguageTag) {
            result = false
        }
        return result
    }

    /**
     * Hashes the same tag that equals compares, so equal items land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }
    companion object Companion {
        fun getCurrent(): LocaleItem {
            return LocaleProviderHolder.getResolver().getCurrent().get(0)
        }
    }
}
