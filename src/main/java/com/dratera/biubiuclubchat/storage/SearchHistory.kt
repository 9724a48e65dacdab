/*
 * Keeps up to ten search keywords, newest first, as one '|'-joined string. Every change reads the
 * whole list, edits it and writes it back.
 */
package com.dratera.biubiuclubchat.storage

/**
 * 搜索历史持久化存储
 */
object SearchHistory {

    /** 搜索历史配置（内部存储，格式："关键词1|关键词2|关键词3"，最多 10 条） */
    private var searchHistoryString: String by StorageDelegates.storage("", "search_history_config")

    /** 添加一条搜索历史（去重，保持最多 10 条，最新的在最前） */
    fun addSearchHistory(keyword: String) {
        // Blank keywords and keywords containing the separator are never stored.
        if (keyword.isBlank() || keyword.contains('|')) return
        val history = getSearchHistory().toMutableList()
        // Removing the keyword first moves a repeat search to the front instead of storing it
        // twice.
        history.remove(keyword)
        history.add(0, keyword)
        // Each call adds only one entry, so dropping one tail entry keeps the list at 10.
        if (history.size > 10) {
            history.removeAt(history.lastIndex)
        }
        searchHistoryString = history.joinToString(separator = "|")
    }

    /** 清空所有搜索历史 */
    fun clearSearchHistory() {
        searchHistoryString = ""
    }

    /** 获取搜索历史列表（按时间倒序，最新的在前） */
    fun getSearchHistory(): List<String> {
        return if (searchHistoryString.isEmpty()) {
            emptyList()
        } else {
            // The filter drops empty pieces, so stray separators never surface as blank entries.
            searchHistoryString.split("|").filter { it.isNotEmpty() }
        }
    }

    /** 删除指定的搜索历史 */
    fun removeSearchHistory(keyword: String) {
        val history = getSearchHistory().toMutableList()
        history.remove(keyword)
        searchHistoryString = history.joinToString(separator = "|")
    }
}
