package help

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Help page state from HelpActivity's extras: a "url" opens that page; a "type" opens the page the
 * global config names for it, else the built-in sections of that type.
 */
@HiltViewModel
class HelpViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    configManager: GlobalConfigManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(HelpUiState())
    val uiState: StateFlow<HelpUiState> = _uiState.asStateFlow()

    init {
        val type: String? = savedStateHandle["type"]
        val url: String? = savedStateHandle["url"]
            ?: type?.let { configManager.getOnePageJumpModel(it)?.url }
        _uiState.value = if (!url.isNullOrBlank()) {
            HelpUiState(showWebContent = true, webContent = url)
        } else {
            HelpUiState(sections = SECTIONS[type].orEmpty())
        }
    }

    private companion object {
        /** Built-in sections per help type. */
        val SECTIONS = mapOf(
            "medal" to listOf(
                HelpSection(R.string.help_medal_section_title_overview, R.string.help_medal_section_desc_overview),
                HelpSection(R.string.help_medal_section_title_rank, R.string.help_medal_section_desc_rank)
            )
        )
    }
}
