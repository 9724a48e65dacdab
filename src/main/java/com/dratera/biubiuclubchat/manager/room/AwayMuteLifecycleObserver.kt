package com.dratera.biubiuclubchat.manager.room

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Locale
import kotlinx.coroutines.launch

/** Mutes the open local video while the app is in the background and shows the away frame instead; unmutes it on return. */
class AwayMuteLifecycleObserver(private val renderer: AwayBitmapRenderer) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Only undoes a mute this observer applied, so a video muted for another reason stays
        // muted.
        if (!renderer.mutedForBackground) return
        renderer.rtcController.muteLocalVideo(false)
        renderer.mutedForBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        val state = renderer.stateManager.coreState.value
        if (!state.isLocalVideoOpen) return
        val roomInfo = state.response?.roomInfo
        val isLiveRoom = roomInfo?.cateInfo?.attr?.lowercase(Locale.ROOT) == "live"
        // A missing mic list counts as zero, which gives fullscreen in a live room.
        val onMicCount = roomInfo?.micList?.size ?: 0
        // Whether the current user sits on the first mic seat.
        val myImUserId = state.response?.imUserId
        val isFirstOnMic = if (!myImUserId.isNullOrEmpty()) {
            roomInfo?.micList?.getOrNull(0)?.userInfo?.imUserId == myImUserId
        } else {
            false
        }
        // Fullscreen for a live room with at most one on mic, or up to six when this user holds
        // the first seat.
        val isFullscreen = isLiveRoom && (onMicCount <= 1 || (onMicCount <= 6 && isFirstOnMic))
        // Set before the coroutine starts so its check passes; an onStart in between clears it and
        // the image is skipped.
        renderer.mutedForBackground = true
        renderer.rtcController.muteLocalVideo(true)
        // The bitmap is built off the lifecycle callback; it is only applied if still muted.
        renderer.scope.launch {
            val bitmap = renderer.awayBitmapFor(isFullscreen)
            if (renderer.mutedForBackground) {
                renderer.rtcController.setVideoMuteImage(bitmap, AwayBitmapRenderer.MUTE_IMAGE_FPS)
            }
        }
    }
}
