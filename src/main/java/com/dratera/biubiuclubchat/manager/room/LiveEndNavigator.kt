/*
 * Opens the live-ended page for each string this collector receives, using the manager's
 * application context.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivity
import kotlinx.coroutines.flow.FlowCollector

internal class LiveEndNavigator(private val manager: RoomEntryManager) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LiveEndedActivity.start(manager.context, value)
    }
}
