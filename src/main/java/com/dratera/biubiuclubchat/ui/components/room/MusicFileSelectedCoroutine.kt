/*
 * Forwards a picked music file's Uri to the view model from a coroutine.
 */
package com.dratera.biubiuclubchat.ui.components.room

import android.net.Uri
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicViewModel

internal suspend fun musicFileSelectedCoroutine(viewModel: RoomMusicViewModel, it: Uri) {
    viewModel.onMusicFileSelected(it)
}
