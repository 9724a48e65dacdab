/*
 * Builds a composable-scoped callback that runs one message-jump check at a time through
 * MessageJumpChecker. The public overload resolves the repository, session generation and
 * navigation from the app and passes them to the lambda-based overload. The lambda overload keeps
 * the running job in a JobHolder, which is shared by the callback, the ON_PAUSE observer and
 * LifecycleObserverDisposable. Pausing the screen or leaving composition cancels the job.
 */
package app.jump

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.storage.UserSessionStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.chat2.MessageJumpChecker
import app.chat2.MessageJumpRequest
import app.hilt.Navigator
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.compose.LocalLifecycleOwner
import timber.log.Timber
import java.util.concurrent.CancellationException

@Composable
internal fun rememberMessageJumpHandler(): (MessageJumpRequest) -> Unit {
    val context = LocalContext.current
    val appContext = context.applicationContext
    // Keyed on the application context, so the Hilt entry point lookup runs once rather than on
    // every recomposition.
    val repository = remember(appContext) {
        EntryPointAccessors.fromApplication(
            appContext,
            JumpRepositoryEntryPoint::class.java
        ).getJumpRepository()
    }
    val checkCertificationFun = remember(repository) {
        repository::certificationPopupCheck
    }
    // The generation is read each time the lambda is called, not when it is remembered, so the
    // checker sees the value current at check time.
    val getSessionId = remember { { UserSessionStore.sessionGate.generation() } }
    // Keyed on the composition's context so navigation always goes through the current context.
    val navigateToJump = remember(context) {
        { jumpModel: JumpModel ->
            Navigator.navigate(context, jumpModel)
        }
    }
    return rememberMessageJumpHandler(
        check = checkCertificationFun,
        currentSession = getSessionId,
        navigate = navigateToJump
    )
}

@Composable
internal fun rememberMessageJumpHandler(
    check: suspend (Int) -> Result<Any?>,
    currentSession: () -> Long,
    navigate: (JumpModel) -> Unit
): (MessageJumpRequest) -> Unit {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    // One holder per lifecycle; the callback, the pause observer and the disposable all read and
    // cancel the same job slot.
    val jobHolder = remember(lifecycle) { JobHolder() }
    // rememberUpdatedState lets the checker, built once per lifecycle, always call the newest
    // lambdas passed in on later recompositions.
    val check by rememberUpdatedState(check)
    val currentSession by rememberUpdatedState(currentSession)
    val navigate by rememberUpdatedState(navigate)

    val checker = remember(lifecycle) {
        MessageJumpChecker(
            checkCertificationFun = { streamerId ->
                check(streamerId)
            },
            getSessionId = { currentSession() },
            isResumed = { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        )
    }

    // On ON_PAUSE the running check is cancelled, so a check cannot go on to navigate once the
    // screen is no longer resumed.
    DisposableEffect(lifecycle, jobHolder) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                jobHolder.job?.cancel()
            }
        }
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer, jobHolder)
    }

    return remember(checker, scope, jobHolder) {
        { request: MessageJumpRequest ->
            val activeJob = jobHolder.job
            // A request that arrives while an earlier check is still active is dropped rather than
            // queued.
            if (activeJob?.isActive == true) {
                Timber.tag("MessageJump")
            } else {
                // UNDISPATCHED runs checkJump at once on the caller's thread up to its first
                // suspension, and the job is stored before any later request can see an empty
                // slot.
                jobHolder.job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    try {
                        checker.checkJump(
                            request = request,
                            navigateToJump = { jumpModel -> navigate(jumpModel) },
                            onResult = { outcome ->
                                Timber.tag("MessageJump").i(
                                    "stage=%s msgId=%s type=%s verify=%d code=%s method=%s frame=%s",
                                    outcome.stage,
                                    request.messageId,
                                    request.messageType,
                                    request.needStreamerVerify,
                                    outcome.code,
                                    request.jumpData?.method,
                                    request.jumpData?.mode
                                )
                            }
                        )
                    } catch (e: CancellationException) {
                        Timber.tag("MessageJump")
                        // Rethrowing lets the coroutine finish as cancelled instead of completing
                        // normally.
                        throw e
                    }
                }
            }
        }
    }
}
