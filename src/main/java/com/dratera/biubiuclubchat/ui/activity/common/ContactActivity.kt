/*
 * Shows the contact screen as an activity whose tab is chosen by a "tab" string extra. The
 * Launcher writes a ContactType name into that extra, and readTab turns it back into the enum.
 * Content then passes the tab to ContactScreen, along with callbacks for closing, opening
 * FindPeopleActivity and opening a user's page by id.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import com.dratera.biubiuclubchat.ui.activity.discover.FindPeopleActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.contact.ContactScreen

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {
    /**
     * Lazy, so the intent is parsed once on first access from Content and every recomposition
     * reuses the same tab.
     */
    private val tabLazy by lazy { readTab() }

    private fun readTab(): ContactType {
        // With no extra the tab falls back to FRIENDS, but a string that matches no ContactType
        // constant name makes valueOf throw IllegalArgumentException.
        return intent.getStringExtra("tab")
            ?.let { ContactType.valueOf(it) }
            ?: ContactType.FRIENDS
    }

    private fun getTab() = tabLazy

    @Composable
    override fun Content() {
        val tab = getTab()

        ContactScreen(
            type = tab,
            onBack = ::closeScreen,
            onAddClick = ::openFindPeople,
            onUserClick = ::openUserPage,
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openFindPeople() {
        FindPeopleActivity.start(this)
    }

    private fun openUserPage(userId: String) {
        UserPageActivity.start(this, userId)
    }

    companion object Launcher {
        /**
         * Stores the enum's name, for example FRIENDS becomes "FRIENDS", which readTab parses back
         * with valueOf.
         */
        fun newIntent(context: Context, tab: ContactType = ContactType.FRIENDS): Intent {
            return Intent(context, ContactActivity::class.java).apply {
                putExtra("tab", tab.name)
            }
        }

        fun start(context: Context, tab: ContactType = ContactType.FRIENDS) {
            context.startActivity(newIntent(context, tab))
        }
    }
}
