/*
 * Renders the about page from a package lookup and two flows of UpgradeViewModel. isChecking
 * drives the loading dialog, and facebookPageUrl decides whether the second row is composed. The
 * version name and code both come from the package info, which is read again on every composition.
 * The check row passes the version code to checkUpgrade, and the screen only mirrors the checking
 * flag the view model exposes.
 */
package ui.screen.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.UpgradeViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.NormalImage
import ui.components.SettingItem
import ui.components.TrackPageView

/**
 * About page: app icon and version, a check for a newer version and the Facebook page from the
 * core config (the row shows only when the config has one).
 */
@Composable
fun AboutScreen(
    viewModel: UpgradeViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    TrackPageView("about", "关于")
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // dialog flag and the URL stop updating while the page is in the background.
    val isChecking by viewModel.isChecking.collectAsStateWithLifecycle()
    val facebookPageUrl by viewModel.facebookPageUrl.collectAsStateWithLifecycle()
    // This is called in the composable body without remember, so the lookup of the app's own
    // package runs again on each recomposition; flags 0 asks for no extra fields.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    Scaffold(
        topBar = { CustomTopBar(title = safeStringResource(R.string.settings_about), onBackClick = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            NormalImage(modifier = Modifier.size(80.dp), model = R.mipmap.img_bg_luncher)
            Text(text = safeStringResource(R.string.app_name), fontSize = 18.sp, color = Color(0xFF212121))
            // versionName may be null, and orEmpty turns that into a bare "v" instead of "vnull".
            Text(text = "v${packageInfo.versionName.orEmpty()}", fontSize = 14.sp, color = Color.Gray)
            Spacer(modifier = Modifier.height(16.dp))
            Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                // longVersionCode is a Long and toInt keeps its low 32 bits, so an ordinary code
                // such as 120 reaches checkUpgrade unchanged.
                SettingItem(
                    title = safeStringResource(R.string.settings_check_update),
                    onClick = { viewModel.checkUpgrade(packageInfo.longVersionCode.toInt()) }
                )
                // The row is composed only while the collected URL is non-empty, so until the flow
                // delivers one the list holds just the update row.
                if (facebookPageUrl.isNotEmpty()) {
                    // The intent is an implicit ACTION_VIEW, so the system chooses which app
                    // handles the parsed URI; it is started from the composition's context.
                    SettingItem(
                        title = safeStringResource(R.string.settings_facebook_page),
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookPageUrl)))
                        }
                    )
                }
            }
        }
    }
    // This sits outside the Scaffold and is given isChecking on every composition, so it follows
    // the check's progress flag.
    GlobalLoadingDialog(isChecking)
}
