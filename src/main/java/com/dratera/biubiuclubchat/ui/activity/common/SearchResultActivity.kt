/*
 * Hosts the search result screen, finishing on back and opening a tapped profile through
 * UserPageActivity with the SEARCH visitor source value passed along with the user id.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.search.ui.SearchResultRoute
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Search Result Activity
 */
@AndroidEntryPoint
class SearchResultActivity : Hilt_SearchResultActivity() {

    @Composable
    override fun Content() {
        SearchResultRoute(
            onBack = { closeScreen() },
            onOpenProfile = { openUserPage(it) },
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openUserPage(userId: String) {
        UserPageActivity.start(
            this,
            userId,
            source = VisitorSource.SEARCH.value,
        )
    }

    companion object SearchResultLauncher {

        fun newIntent(context: Context, keyword: String): Intent {
            return Intent(context, SearchResultActivity::class.java).apply {
                // The keyword is stored under the literal key "keyword", with no shared constant,
                // so any reader must use exactly that string.
                putExtra("keyword", keyword)
            }
        }

        fun start(context: Context, keyword: String) {
            context.startActivity(newIntent(context, keyword))
        }
    }
}
