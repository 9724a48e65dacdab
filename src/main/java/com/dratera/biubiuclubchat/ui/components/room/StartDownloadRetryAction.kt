/*
 * A retry callback that calls the same startDownload as StartDownloadAction.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel

internal class StartDownloadRetryAction(private val viewModel: BeautyViewModel) :
    () -> Unit {
    override fun invoke(): Unit = viewModel.startDownload()
}
