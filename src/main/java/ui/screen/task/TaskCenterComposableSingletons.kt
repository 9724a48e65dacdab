package ui.screen.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource

/**
 * One shared lambda instance, so every caller reuses it instead of building a new one.
 */
internal object TaskCenterComposableSingletons {
    // Label of the rewarded ad privacy settings text button.
    val composable: @Composable RowScope.() -> Unit = {
        Text(safeStringResource(R.string.rewarded_ad_privacy_settings))
    }
}
