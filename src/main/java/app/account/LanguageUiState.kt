package app.account

/**
 * Holds the language choices and the code of the selected one.
 */
data class LanguageUiState(
    val languages: List<com.dratera.biubiuclubchat.core.LanguageChoice> = emptyList(),
    val selectedLanguageCode: String = ""
)
