/*
 * Calls reset on the profile card view model whenever the owning disposable effect is disposed.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.DisposableEffectResult
import com.dratera.biubiuclubchat.viewmodel.room.RoomProfileCardViewModel

class ProfileCardResetEffect(
    private val viewModel: RoomProfileCardViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.reset()
    }
}
