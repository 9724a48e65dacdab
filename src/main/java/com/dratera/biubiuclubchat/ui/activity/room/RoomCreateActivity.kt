/*
 * Shows the room creation screen and closes itself when that screen calls onBack. start puts the
 * room id, the room uid and whether a video room may be created into extras, then launches through
 * ContextUtils. Content itself reads none of these extras.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.utils.ContextUtils

import dagger.hilt.android.AndroidEntryPoint

import ui.screen.room.RoomCreateRoute

@AndroidEntryPoint
class RoomCreateActivity : Hilt_RoomCreateActivity() {
    companion object {
        fun start(context: Context, roomId: String, roomUid: String, canCreateVideoRoom: Boolean) {
            val intent = Intent(context, RoomCreateActivity::class.java).apply {
                putExtra("roomId", roomId)
                putExtra("roomUid", roomUid)
                putExtra("canCreateVideoRoom", canCreateVideoRoom)

            }
            ContextUtils.startActivitySafe(context,intent)
        }
    }

    @Composable
    override fun Content() {
        RoomCreateRoute(
            onBack = {
                finish()
            }
        )
    }

}
