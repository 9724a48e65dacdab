/*
 * Runs one dynamic emoji's lifetime: it waits the emoji's duration, clears it from room state,
 * announces the finish only for public emojis, then lets the processor play the user's next emoji.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.delay

class DynamicEmojiExpiryCoroutine(
    private val event: RoomEvent.DynamicEmoji,
    private val processor: RoomEventProcessor,
    private val userId: String
) {
    suspend operator fun invoke() {
        // The duration is converted from seconds to milliseconds with a one-second floor, so a
        // duration of 0 becomes 1000 ms.
        val durationMs = (event.emoji.duration * 1000L).coerceAtLeast(1000L)
        delay(durationMs)
        processor.stateManager.removeDynamicEmoji(userId)
        if (event.emoji.isPublic == 1) {
            processor.eventBus.emit(
                RoomEvent.DynamicEmojiFinished(event.userInfo, event.emoji)
            )
        }
        processor.playNextEmoji(userId)
    }
}
