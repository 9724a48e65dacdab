package com.dratera.biubiuclubchat.storage

/**
 * 语言设置持久化存储
 */
object LanguageStorage {
    /** 已选语言代码 */
    var language: String by StorageDelegates.storage("", "selected_language")
}
