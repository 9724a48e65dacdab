/*
 * Shows a dialog only while the upgrade manager holds upgrade info, and its buttons act on the
 * forced-update flag that is read alongside it.
 */
package app.ui.global

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.utils.ContextUtils
import ui.components.ConfirmationDialog

/**
 * Offers the newer version the upgrade manager has found; the button opens the app's store page.
 * A forced upgrade cannot be dismissed.
 */
@Composable
fun GlobalUpgradeDialog(manager: UpgradeManager) {
    val upgradeInfo by manager.upgradeInfo.collectAsStateWithLifecycle()
    val isForceUpdate by manager.isForceUpdate.collectAsStateWithLifecycle()
    // Returning before LocalContext is read keeps the dialog out of the tree while there is no
    // info to show.
    if (upgradeInfo == null) return
    val context = LocalContext.current
    // A market: link opens the store page for this package name; with a forced update, neither
    // button calls dismissUpgrade, so the info stays set and the dialog remains.
    ConfirmationDialog(
        title = stringResource(R.string.upgrade_title_new_version),
        contentText = stringResource(R.string.upgrade_message),
        confirmButtonText = stringResource(R.string.upgrade_action_update_now),
        onConfirm = {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            ContextUtils.startActivitySafe(context, intent)
            if (!isForceUpdate) manager.dismissUpgrade()
        },
        onDismiss = { if (!isForceUpdate) manager.dismissUpgrade() }
    )
}
