/*
 * Watches the pending push click and waits until the screen is resumed. A logged-out user is sent
 * to login; a logged-in user has the click consumed and the message jump run.
 */
package app.push

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import app.chat2.MessageJumpRequest
import app.jump.rememberMessageJumpHandler
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.auth.AccountLoginActivity
import dagger.hilt.android.EntryPointAccessors

@Composable
fun FcmNavigationHost() {
    val context = LocalContext.current
    val applicationContext = context.applicationContext
    // Looked up once per application context through the Hilt entry point; the singleton scope
    // makes it the same instance each time.
    val clickHandler = remember(applicationContext) {
        EntryPointAccessors.fromApplication(applicationContext, FcmEntryPoint::class.java).clickHandler()
    }
    val pendingClick by clickHandler.pendingClicks.collectAsStateWithLifecycle()
    val isLoggedIn by UserSessionStore.isLoggedInFlow.collectAsStateWithLifecycle()
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val jumpMessage = rememberMessageJumpHandler()
    // Records which click already launched login, so recompositions or resume cycles start
    // AccountLoginActivity only once per click.
    val handledClick = remember { mutableStateOf<PendingFcmClick?>(null) }

    // The effect restarts when the click, login state or lifecycle state changes, for example when
    // login finishes and the screen resumes.
    LaunchedEffect(pendingClick, isLoggedIn, lifecycleState.value) {
        val click = pendingClick ?: return@LaunchedEffect
        // Waiting for RESUMED keeps the login launch or the jump from firing while the activity is
        // in the background.
        if (!lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)) return@LaunchedEffect
        if (!isLoggedIn) {
            if (handledClick.value !== click) {
                handledClick.value = click
                AccountLoginActivity.start(context)
            }
            return@LaunchedEffect
        }
        // Returns false for stale, duplicate or other-account clicks, so the jump runs only on
        // true.
        if (clickHandler.consumePendingClick(click)) {
            jumpMessage(
                MessageJumpRequest(
                    jumpData = click.payload.jump,
                    needStreamerVerify = click.payload.needStreamerVerify,
                    messageId = click.payload.fingerprintMessageId,
                    messageType = "FCM"
                )
            )
        }
    }
}
