/*
 * A click callback that forwards to the view model's retryCatalog.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel

internal class RetryCatalogAction(private val viewModel: BeautyViewModel) :
    () -> Unit {
    override fun invoke(): Unit = viewModel.retryCatalog()
}
