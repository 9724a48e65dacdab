package app.mall2

data class MallUiState2(
    val categories: List<Any> = emptyList(),
    val latestItems: List<Any> = emptyList(),
    val hotItems: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * This replaces the generated toString with the same five fields, labelled MallUiState.
     */
    override fun toString(): String =
        "MallUiState(categories=$categories, latestItems=$latestItems, hotItems=$hotItems, isLoading=$isLoading, errorMessage=$errorMessage)"
}
