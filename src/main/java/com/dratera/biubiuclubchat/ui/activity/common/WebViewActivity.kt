/*
 * Shows a web page inside the app, built from a URL, an optional title, a numeric display mode and
 * a source tag carried in intent extras. newIntent writes the four extras and the parse functions
 * read them back on first access, using the same fallbacks as newIntent's defaults, apart from the
 * URL, which becomes an empty string when absent. start builds the intent and launches it through
 * ContextUtils.startActivitySafe rather than calling startActivity directly.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.utils.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import webview.WebViewScreen

/**
 * WebView Activity
 */
@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    /**
     * All four values are lazy because the intent cannot be read before the activity is attached;
     * Content is where they are first touched.
     */
    private val url: String by lazy { parseUrl(intent) }
    private val title: String? by lazy { parseTitle(intent) }
    private val displayMode: Int by lazy { parseDisplayMode(intent) }
    private val source: String by lazy { parseSource(intent) }

    @Composable
    override fun Content() {
        WebViewScreen(
            url = url,
            appearanceMode = displayMode,
            pageTitle = title,
            index = source,
            onBack = { closeScreen() },
        )
    }

    private fun closeScreen() {
        finish()
    }

    companion object WebViewLauncher {

        /**
         * The fallback 1 equals newIntent's displayMode default, so an intent lacking the extra
         * behaves like one built without that argument.
         */
        private fun parseDisplayMode(intent: Intent): Int {
            return intent.getIntExtra(EXTRA_DISPLAY_MODE, 1)
        }

        private fun parseSource(intent: Intent): String {
            return intent.getStringExtra(EXTRA_SOURCE) ?: "other"
        }

        /**
         * Stays nullable: a null title written by newIntent reads back as null, and the screen
         * receives it unchanged.
         */
        private fun parseTitle(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_TITLE)
        }

        private fun parseUrl(intent: Intent): String {
            return intent.getStringExtra(EXTRA_URL) ?: ""
        }

        fun newIntent(
            context: Context,
            url: String,
            title: String? = null,
            displayMode: Int = 1,
            source: String = "other",
        ): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_DISPLAY_MODE, displayMode)
                putExtra(EXTRA_SOURCE, source)
            }
        }

        fun start(
            context: Context,
            url: String,
            title: String? = null,
            displayMode: Int = 1,
            source: String = "other",
        ) {
            val intent = newIntent(context, url, title, displayMode, source)
            ContextUtils.startActivitySafe(context, intent)
        }

        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_DISPLAY_MODE = "displayMode"
        private const val EXTRA_SOURCE = "source"
    }
}
