package app.mall2

/**
 * 商城分类页面 UI 状态
 */
data class MallCategoryUiState(
    val type: Int = 0,
    val title: String = "",
    val errorMessage: String? = null
)
