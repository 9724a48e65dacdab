package app.taskcenter

import androidx.compose.runtime.Composable
import app.navigation.dynamicroute.rememberDynamicRouteAction
import com.dratera.biubiuclubchat.R

@Composable
fun rememberTaskCenterAction(
    entry: String,
    source: String = "other"
): () -> Unit {
    // Opens the task center via the dynamic route; task_center is the page title.
    return rememberDynamicRouteAction(
        pageKey = "H5_HASH_TASK_CENTER",
        titleRes = R.string.task_center,
        entry = entry,
        source = source
    )
}
