/*
 * Exposes a single composable lambda that opens the add-admin dialog with fixed arguments and
 * no-op callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf
import com.dratera.biubiuclubchat.data.response.contact.UserFriend

object RoomAddAdminSingletons {
    /**
     * The paging argument turns an empty PagingData flow into lazy items, so the dialog gets no
     * users to list.
     */
    val roomAddAdminLambda: @Composable () -> Unit = {
        RoomAddAdminDialog(
            "",
            0,
            emptySet(),
            20,
            20,
            {},
            { page -> },
            { flowOf(PagingData.empty<UserFriend>()).collectAsLazyPagingItems() },
            {},
            {},
            { }
        )
    }
}
