/*
 * Supplies a ready-made composable that shows ContactSelectDialog with a default
 * ContactSelectUiState, fed by a fixed paging flow of two friends. Every dialog callback goes to
 * an empty lambda or to an empty private handler here. As a result, typing, switching tabs,
 * toggling, confirming or dismissing never changes what is shown.
 */
package app.contactselect

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import app.ui.contact.ContactSelectItem
import app.ui.contact.ContactSelectUiState
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object ComposableSingletons {
    val contactSelectSheetLambda: @Composable () -> Unit = { ContactSelectDialog(
        onDismiss = { },
        uiState = ContactSelectUiState(),
        onGetContactFlow = ::sampleFriends,
        onKeywordChange = ::onQueryChanged,
        onTabSelected = ::onTypeSelected,
        onToggleSelection = ::onContactSelected,
        onConfirm = { },
    ) }
}

/**
 * The type argument is ignored, so every tab receives the same single page holding users "1" and
 * "2".
 */
private fun sampleFriends(type: ContactType): Flow<PagingData<ContactSelectItem>> {
    return flowOf(
        PagingData.from(
            listOf(
                ContactSelectItem(
                    friend = UserFriend(
                        userId = "1",
                        nickname = "User 1",
                    ),
                ),
                ContactSelectItem(
                    friend = UserFriend(
                        userId = "2",
                        nickname = "User 2",
                    ),
                ),
            ),
        ),
    )
}

/**
 * These empty handlers drop keyword, tab and selection events, so the uiState passed above stays
 * at its defaults.
 */
private fun onQueryChanged(query: String) {
}

private fun onTypeSelected(type: ContactType) {
}

private fun onContactSelected(item: ContactSelectItem) {
}
