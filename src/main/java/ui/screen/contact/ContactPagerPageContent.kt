/*
 * Renders one page of the contact tab pager by mapping the page index to a ContactType from the
 * tab list. The visitors tab gets a dedicated visitor page built from the view model and UI state.
 * Every other tab gets a contact list fed by that tab's paging data.
 */
package ui.screen.contact

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.contact.ContactListViewModel
import app.ui.contact.ContactUiState
import com.dratera.biubiuclubchat.data.enum_.ContactType

internal class ContactPagerPageContent(
    val `$tabs`: List<ContactType>,
    val `$viewModel`: ContactListViewModel,
    val `$uiState`: ContactUiState,
    val `$onItemClick`: (String) -> Unit,
    val `$onActionClick`: (String) -> Unit,
) {

    @Composable
    operator fun PagerScope.invoke(
        page: Int,
    ) {
        // The page must be a valid index into the tab list; a pager with more pages than tabs
        // would throw here.
        val tab = `$tabs`[page]
        if (tab == ContactType.VISITORS) {
            showVisitorPage(`$viewModel`, `$uiState`, `$onItemClick`, `$onActionClick`)
        } else {
            showContactList(
                adapters = `$viewModel`.getPagingDataForTab(type = tab).collectAsLazyPagingItems(),
                onItemClick = `$onItemClick`,
                onActionClick = `$onActionClick`,
            )
        }
    }
}
