/*
 * List of language options and the chosen code, both empty by default.
 */
package app.account

data class LanguageUiState(
    val languages: List<com.dratera.biubiuclubchat.data.model.LanguageModel> = emptyList(),
    val selectedLanguageCode: String = ""
)
