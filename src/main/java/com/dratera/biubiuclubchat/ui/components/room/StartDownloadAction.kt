/*
 * A callback that calls the view model's startDownload each time it is invoked.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel

internal class StartDownloadAction(private val viewModel: BeautyViewModel) :
    () -> Unit {
    override fun invoke(): Unit = viewModel.startDownload()
}
