package app.search

/**
 * 复合UI状态，包含搜索查询和搜索历史两个状态
 */
data class CompositeSearchState(
    val searchQuery: String = "",
    val searchHistory: List<String> = emptyList()
)
