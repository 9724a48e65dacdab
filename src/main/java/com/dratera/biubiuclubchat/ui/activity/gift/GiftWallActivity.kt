/*
 * Opens a gift wall screen for a given user. newIntent packs the user id and the starting tab into
 * string extras, and start launches it. Content reads the tab name back, turns it into a
 * DecorateWallCategory and passes it to GiftWallScreen, which also gets a back callback that
 * closes the activity and a help-navigation callback.
 */
package com.dratera.biubiuclubchat.ui.activity.gift

import android.content.Context
import android.content.Intent
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import app.gift.ui.DecorateWallCategory
import app.gift.ui.GiftWallScreen
import app.hilt.Navigator
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 礼物墙页面
 */
@AndroidEntryPoint
class GiftWallActivity : Hilt_GiftWallActivity() {

    companion object {
        /**
         * The tab travels as its enum name, so Content must parse it back with valueOf. The keys
         * "userId" and "initialTab" must match the ones read later.
         */
        fun newIntent(context: Context, userId: String, initialTab: DecorateWallCategory = DecorateWallCategory.GIFT): Intent {
            return Intent(context, GiftWallActivity::class.java).apply {
                putExtra("userId", userId)
                putExtra("initialTab", initialTab.name)
            }
        }

        fun start(context: Context, userId: String, initialTab: DecorateWallCategory = DecorateWallCategory.GIFT) {
            context.startActivity(newIntent(context, userId, initialTab))
        }
    }

    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(0)

    @Composable
    override fun Content() {
        // A missing extra gives GIFT's name. For example, an Intent built without newIntent opens
        // on the gift tab.
        val initialTabName = intent.getStringExtra("initialTab") ?: DecorateWallCategory.GIFT.name
        // An unknown tab name falls back to the gift tab
        val initialTab = try {
            DecorateWallCategory.valueOf(initialTabName)
        } catch (e: IllegalArgumentException) {
            DecorateWallCategory.GIFT
        }
        GiftWallScreen(
            initialCategory = initialTab,
            onBack = { finish() },
            onNavigate = { type -> Navigator.openHelp(this, type) },
        )
    }
}
