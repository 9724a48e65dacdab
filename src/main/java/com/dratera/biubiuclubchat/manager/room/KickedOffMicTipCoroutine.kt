/*
 * Shows the kicked-off-mic tip through the processor's global manager when invoked.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.R

class KickedOffMicTipCoroutine(
    private val processor: RoomEventProcessor
) {
    suspend operator fun invoke() {
        processor.globalManager.emitTips(R.string.kicked_off_mic)
    }
}
