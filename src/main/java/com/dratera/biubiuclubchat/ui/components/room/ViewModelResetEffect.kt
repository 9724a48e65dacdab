/*
 * Disposal handle that calls reset on the room music view model when its DisposableEffect leaves
 * composition or restarts.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.DisposableEffectResult
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicViewModel

internal class ViewModelResetEffect(
    private val viewModel: RoomMusicViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.reset()
    }
}
