/*
 * Keeps the language picker's list and current selection in one state flow. The list is built on
 * creation and can be rebuilt by calling loadLanguages again. selectLanguage persists the choice,
 * mirrors it in state and logs an analytics event.
 */
package app.account

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.data.model.LanguageModel
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager
import com.dratera.biubiuclubchat.utils.LanguageUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import language.LanguageCatalog

@HiltViewModel
class LanguageViewModel @Inject constructor(
    private val languageManager: LocaleSwitchManager,
    @ApplicationContext private val context: Context,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LanguageUiState())
    val uiState: StateFlow<LanguageUiState> = _uiState.asStateFlow()

    init {
        loadLanguages()
    }

    /**
     * Languages and the current selection both come from the local catalog and
     * [AppCompatDelegate].
     */
    fun loadLanguages() {
        // Each catalog pair supplies the code as first and the display name as second.
        val languages = LanguageCatalog.getLanguages()
            .map { LanguageModel(code = it.first, name = it.second) }

        val locales = AppCompatDelegate.getApplicationLocales()
        // Only the first app-level locale counts when several are set, and a null entry becomes an
        // empty tag before mapping. With no app-level locale, the code is read from the
        // application context instead.
        val current = if (!locales.isEmpty) {
            LanguageUtils.mapLocaleTagToLanguageCode(locales[0]?.toLanguageTag().orEmpty())
        } else {
            LanguageUtils.getCurrentLanguageCode(context)
        }
        _uiState.update { it.copy(languages = languages, selectedLanguageCode = current) }
    }

    fun selectLanguage(code: String) {
        // The code is stored and shown exactly as given, without the tag mapping used in
        // loadLanguages. Choosing the same code again still saves it and logs another event.
        languageManager.saveLanguage(code)
        _uiState.update { it.copy(selectedLanguageCode = code) }
        analyticsManager.trackEvent("language_change", AnalyticsBundles.languageParams(code))
    }
}
