/*
 * Shows the screen of users who liked the current user and routes its callbacks. Back finishes the
 * activity. A user tap opens that user's page tagged with the discover visitor source. The noble
 * entry uses a shared navigator action.
 */
package com.dratera.biubiuclubchat.ui.activity.discover

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.navigation.dynamicroute.NobleNavigator.rememberNobleAction
import app.ui.discover.DiscoverLikesMeScreen

import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscoverLikesMeActivity : Hilt_DiscoverLikesMeActivity() {

    @Composable
    override fun Content() {
        // The action is remembered inside composition under this screen's key string, then handed
        // unchanged to the screen as its click handler.
        val nobleAction = rememberNobleAction("discover_likes_me")
        DiscoverLikesMeScreen(
            onBackClick = { finish() },
            onUserClick = { userId ->
                UserPageActivity.start(this, userId, VisitorSource.DISCOVER.value)
            },
            onNobleClick = nobleAction,
        )
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, DiscoverLikesMeActivity::class.java)
        fun start(context: Context) = context.startActivity(newIntent(context))
    }
}
