package com.dratera.biubiuclubchat.data.model

/**
 * Two equal models with blank code still get different list keys.
 */
data class LanguageModel(val code: String, val name: String) {
    /** Stable list identity when [code] is blank. */
    val listItemKey: String get() = code.takeIf { it.isNotBlank() } ?: "lang_${System.identityHashCode(this)}"
}
