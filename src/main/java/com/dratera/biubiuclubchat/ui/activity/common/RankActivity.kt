/*
 * Shows the rank leaderboard screen and connects its callbacks to activity actions: back finishes
 * the activity, tapping a user opens their profile page, and each tab report opens a help page.
 * The starting tab travels as an enum name in an intent extra that newIntent writes and parseTab
 * reads back.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import app.hilt.Navigator
import app.ui.rank.RankScreen
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Rank Leaderboard Activity
 */
@AndroidEntryPoint
class RankActivity : Hilt_RankActivity() {

    /**
     * Lazy because the activity's intent can only be read once the activity is attached, not while
     * the field is initialised at construction.
     */
    private val tab: RankTab by lazy { parseTab(intent) }

    private val systemBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        RankScreen(
            initialTab = tab,
            onBack = { closeScreen() },
            onNavigateToUser = { openUserPage(it) },
            onTrack = { trackTabView(it) },
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openUserPage(userId: String) {
        UserPageActivity.start(this, userId)
    }

    private fun trackTabView(currentTab: RankTab) {
        // CHARM gets its own help key; every other tab, WEALTH included, shares the second key.
        val helpKey = if (currentTab == RankTab.CHARM) {
            "charm_rank"
        } else {
            "rich_rank"
        }

        Navigator.openHelp(this, helpKey)
    }

    override val statusBarStyle: SystemBarStyle get() = systemBarStyle

    companion object RankLauncher {

        /**
         * A missing extra falls back to WEALTH, while a string matching no RankTab constant makes
         * valueOf throw IllegalArgumentException.
         */
        private fun parseTab(intent: Intent): RankTab {
            return intent.getStringExtra(EXTRA_TAB)
                ?.let { RankTab.valueOf(it) }
                ?: RankTab.WEALTH
        }

        fun newIntent(context: Context, tab: RankTab = RankTab.WEALTH): Intent {
            return Intent(context, RankActivity::class.java).apply {
                // Stored as the enum name so parseTab can turn it back into the same constant with
                // valueOf.
                putExtra(EXTRA_TAB, tab.name)
            }
        }

        fun start(context: Context, tab: RankTab = RankTab.WEALTH) {
            context.startActivity(newIntent(context, tab))
        }

        private const val EXTRA_TAB = "tab"
    }
}
