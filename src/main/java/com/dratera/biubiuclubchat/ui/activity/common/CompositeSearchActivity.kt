/*
 * Hosts the composite search screen as an activity. Content gives the route two callbacks: back
 * finishes the activity, and choosing a keyword launches SearchResultActivity with that keyword.
 * The Launcher companion builds an intent that carries no extras and starts it from any Context.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.search.ui.CompositeSearchRoute
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CompositeSearchActivity : Hilt_CompositeSearchActivity() {
    @Composable
    override fun Content() {
        CompositeSearchRoute(
            onBack = ::closeScreen,
            onOpenSearchResults = ::openSearchResults,
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openSearchResults(keyword: String) {
        SearchResultActivity.start(this, keyword)
    }

    companion object Launcher {
        fun newIntent(context: Context): Intent {
            return Intent(context, CompositeSearchActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
