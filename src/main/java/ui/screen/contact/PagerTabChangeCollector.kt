/*
 * Reports the pager's current page back as a tab selection by mapping the page index to its tab.
 */
package ui.screen.contact

import androidx.compose.foundation.pager.PagerState
import app.ui.contact.ContactUiState
import com.dratera.biubiuclubchat.data.enum_.ContactType
import kotlinx.coroutines.CoroutineScope

internal class PagerTabChangeCollector(
    val `$tabs`: List<ContactType>,
    val `$pagerState`: PagerState,
    val `$uiState`: ContactUiState,
    val `$onTabSelected`: (ContactType) -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val currentTab = `$tabs`[`$pagerState`.currentPage]
        // The callback fires only on a real change, so a page that already matches the selected
        // tab is not reported again.
        if (currentTab != `$uiState`.selectedTab) {
            `$onTabSelected`(currentTab)
        }
    }
}
