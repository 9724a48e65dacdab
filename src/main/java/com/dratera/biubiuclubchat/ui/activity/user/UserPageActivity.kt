/*
 * Shows a user's profile page and turns each action from the user screen into navigation: back
 * finishes this activity, and every other callback starts another activity through that activity's
 * own start helper. Edit callbacks take no argument, while the chat, gift wall, guild and room
 * callbacks pass the id they receive straight on. Callers reach this screen through newIntent or
 * start, which put the user id and an integer visitor source into the launch intent.
 */
package com.dratera.biubiuclubchat.ui.activity.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity
import com.dratera.biubiuclubchat.ui.activity.gift.GiftWallActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildHomeActivity
import com.dratera.biubiuclubchat.ui.activity.room.RoomEntryActivity
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.user.UserScreen

@AndroidEntryPoint
class UserPageActivity : Hilt_UserPageActivity() {

    /**
     * SystemBarStyle.dark with a transparent colour leaves no scrim behind the status bar and
     * draws its icons light.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        UserScreen(
            onBackPressed = ::closeScreen,
            onEditProfileClick = ::openEditProfile,
            onAboutClick = ::openEditAboutMe,
            onMyLifeClick = ::openEditMyLife,
            onBasicInfoClick = ::openEditBasicInfo,
            onChatClick = ::openPrivateChat,
            onGiftWallClick = ::openGiftWall,
            onSignatureSaved = ::openGuildHome,
            onRoomClick = ::openRoom
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openPrivateChat(userId: String) {
        PrivateChatActivity.start(this, userId)
    }

    private fun openGiftWall(userId: String) {
        GiftWallActivity.start(this, userId)
    }

    private fun openGuildHome(guildId: String) {
        GuildHomeActivity.start(this, guildId)
    }

    private fun openRoom(roomId: String) {
        // Rooms are opened by id only, wrapped as a ByRoomIdSource, the form
        // RoomEntryActivity.start takes for its open source.
        RoomEntryActivity.start(this, StreamOpenSource.ByRoomIdSource(roomId))
    }

    private fun openEditProfile() {
        EditProfileActivity.start(this)
    }

    private fun openEditAboutMe() {
        EditAboutMeActivity.start(this)
    }

    private fun openEditMyLife() {
        EditMyLifeActivity.start(this)
    }

    private fun openEditBasicInfo() {
        EditBasicInfoActivity.start(this)
    }

    companion object {
        /**
         * The extras go under the literal keys userId and source, so any reader of this intent
         * must use the same keys. When no source is given, the visit is recorded as direct.
         */
        fun newIntent(
            context: Context,
            userId: String,
            visitorSource: Int = VisitorSource.DIRECT.value
        ): Intent {
            return Intent(context, UserPageActivity::class.java).apply {
                putExtra("userId", userId)
                putExtra("source", visitorSource)
            }
        }

        fun start(
            context: Context,
            userId: String,
            source: Int = VisitorSource.DIRECT.value
        ) {
            // start only wraps newIntent, so both entry points put the same extras with the same
            // defaults.
            context.startActivity(newIntent(context, userId, source))
        }
    }
}
