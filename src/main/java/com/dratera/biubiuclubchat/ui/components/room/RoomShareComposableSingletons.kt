/*
 * Builds a Compose preview of RoomShareDialog that uses fixed sample data and no-op callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.viewmodel.room.RoomShareUiState
import com.dratera.biubiuclubchat.viewmodel.room.UserFriendItem
import kotlinx.coroutines.flow.flowOf

/**
 * The arguments are positional, so they must follow RoomShareDialog's parameter order. The paging
 * lambda ignores its ContactType and returns a static PagingData that holds the same two friends
 * every time, and the other callbacks do nothing.
 */
object RoomShareComposableSingletons {
    // Preview content for the share dialog with two sample friends
    val roomShareDialogPreview: @Composable () -> Unit = {
        RoomShareDialog(
            {},
            RoomShareUiState(),
            { _: ContactType ->
                flowOf(
                    PagingData.from(
                        listOf(
                            UserFriendItem(UserFriend(nickname = "User 1", userId = "1")),
                            UserFriendItem(UserFriend(nickname = "User 2", userId = "2"))
                        )
                    )
                )
            },
            { _: String -> },
            { _: ContactType -> },
            { _: UserFriend -> }
        )
    }
}
