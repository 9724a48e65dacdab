/*
 * Exposes RoomViewModel2.toggleMuteAllRemoteAudio as a no-argument function that forwards every
 * invocation to it.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class ToggleMuteAllRemoteAudioReference(
    private val viewModel: RoomViewModel2
) : () -> Unit {
    override operator fun invoke() {
        viewModel.toggleMuteAllRemoteAudio()
    }
}
