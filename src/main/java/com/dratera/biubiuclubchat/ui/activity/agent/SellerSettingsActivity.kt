/*
 * Hosts the seller settings screen, whose only callback, back, finishes this activity and returns
 * to whatever started it.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.agent.SellerSettingsScreen

@AndroidEntryPoint
class SellerSettingsActivity : Hilt_SellerSettingsActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so settings open with no arguments from the
         * caller.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, SellerSettingsActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        SellerSettingsScreen(
            onBack = { finish() }
        )
    }
}
