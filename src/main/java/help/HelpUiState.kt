package help

/**
 * What the help page shows: a web page when showWebContent is set (webContent is its URL),
 * otherwise the built-in sections.
 */
data class HelpUiState(
    val sections: List<HelpSection> = emptyList(),
    val showWebContent: Boolean = false,
    val webContent: String? = null
)
