/*
 * Wraps RoomViewModel2.dismissLinkDialog as a no-argument function, forwarding each call
 * unchanged.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class DismissLinkDialogReference(
    private val viewModel: RoomViewModel2
) : () -> Unit {
    override operator fun invoke() {
        viewModel.dismissLinkDialog()
    }
}
