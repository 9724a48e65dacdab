/*
 * Stores a composable lambda that shows InviteDialog for the Anchor target with no invite states
 * and no loading entries; every callback does nothing.
 */
package ui.components.guild

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import com.dratera.biubiuclubchat.viewmodel.guild.InviteDialogState
import com.dratera.biubiuclubchat.viewmodel.guild.InviteTarget
import kotlinx.coroutines.flow.flowOf

val InviteDialogContentComposable: @Composable () -> Unit = @Composable {
        val state = InviteDialogState(show = true, target = InviteTarget.Anchor)
        // The empty PagingData flow is collected into LazyPagingItems during composition, so the
        // dialog gets zero items.
        val items = flowOf(PagingData.empty<SingleSearchItem>()).collectAsLazyPagingItems()
        InviteDialog(
            state = state,
            inviteItems = items,
            inviteStates = emptyMap(),
            inviteLoading = emptySet(),
            onDismiss = {},
            onSearch = {},
            onInviteClick = {},
            onUserClick = {},
            onShareClick = {}
        )
    }
