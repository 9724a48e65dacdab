/*
 * Moves the pager, without animation, to the page of the tab currently selected in the UI state.
 */
package ui.screen.contact

import androidx.compose.foundation.pager.PagerState
import app.ui.contact.ContactUiState
import com.dratera.biubiuclubchat.data.enum_.ContactType
import kotlinx.coroutines.CoroutineScope

internal class PagerTabScrollCollector(
    val `$tabs`: List<ContactType>,
    val `$uiState`: ContactUiState,
    val `$pagerState`: PagerState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // indexOf gives -1 for a tab missing from the list, which coerceIn raises to page 0; with
        // three tabs, any result is clamped to 0..2.
        val targetPage = `$tabs`
            .indexOf(`$uiState`.selectedTab)
            .coerceIn(0, `$tabs`.lastIndex)
        if (`$pagerState`.currentPage != targetPage) {
            `$pagerState`.scrollToPage(targetPage)
        }
    }
}
