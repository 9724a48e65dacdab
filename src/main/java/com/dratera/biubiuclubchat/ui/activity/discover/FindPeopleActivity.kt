/*
 * Hosts the find-people Compose screen and turns its callbacks into navigation. Back finishes the
 * activity, and a user tap opens that user's page.
 */
package com.dratera.biubiuclubchat.ui.activity.discover

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import findpeople.FindPeopleScreen

import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FindPeopleActivity : Hilt_FindPeopleActivity() {

    @Composable
    override fun Content() {
        FindPeopleScreen(
            onBack = { finish() },
            onUserClick = { userId ->
                UserPageActivity.start(this, userId, VisitorSource.DISCOVER.value)
            }
        )
    }

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun newIntent(context: Context) = Intent(context, FindPeopleActivity::class.java)
        fun start(context: Context) = context.startActivity(newIntent(context))
    }
}
