/*
 * Shows an authentication-conditions bottom sheet whose visibility and content follow two state
 * flows on JalveVelChain. The sheet appears only while shouldShowAuth is true. All of its data
 * comes from authState, and user actions go back to the chain through submitAuth, retry,
 * selectAuthTab and consumeShowAuth. Dismissal, secondary action, navigation and linked condition
 * taps all call consumeShowAuth before leaving, so the sheet closes when that flow emits false
 * rather than hiding itself locally.
 */
package app.ui.global

import jalvevel.JalveVelContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.Navigator
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.domain.model.JalveVelCondition
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.ui.activity.auth.FaceAuthActivity
import com.dratera.biubiuclubchat.ui.activity.settings.ChangePasswordActivity
import timber.log.Timber

/**
 * Material3 marks ModalBottomSheet and its state API as experimental, so the opt-in is needed
 * here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalJalveVelSheet(jalveVelManager: JalveVelChain) {
    // Both flows are collected only while the lifecycle is at least STARTED, so updates made while
    // the app is in the background appear on return.
    val authState by jalveVelManager.authState.collectAsStateWithLifecycle()
    val shouldShowAuth by jalveVelManager.shouldShowAuth.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Returning before rememberModalBottomSheetState drops the remembered sheet state while
    // hidden, so each new show starts from fresh state.
    if (!shouldShowAuth) return

    // The sheet opens straight to full height with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val shape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp
    )

    // Swipe-down and scrim taps only ask the chain to hide the sheet; the sheet disappears once
    // shouldShowAuth turns false.
    ModalBottomSheet(
        onDismissRequest = { jalveVelManager.consumeShowAuth() },
        sheetState = sheetState,
        shape = shape,
        containerColor = Color.White,
        dragHandle = null
    ) {
        val safeTitle = safeStringResource(R.string.anchor_auth_title)
        // onNavigate handles the types "password", "level" and "face"; any other string only hides
        // the sheet.
        JalveVelContent(
            title = safeTitle,
            conditions = authState.conditions,
            isLoading = authState.isLoading,
            isSubmitting = authState.isSubmitting,
            isCertified = authState.isCertified,
            state = authState.errorState,
            onNavigate = { type ->
                jalveVelManager.consumeShowAuth()
                when (type) {
                    "password" -> ChangePasswordActivity.start(
                        context,
                        PasswordType.LOGIN
                    )
                    "level" -> {
                        // When levelRule is null, the sheet is hidden but nothing opens.
                        authState.levelRule?.let {
                            Navigator.navigate(context, it)
                        }
                    }
                    "face" -> {
                        // Face type 2 is completed through the H5 jump instead of the native flow
                        if (authState.rekognitionFaceType == 2) {
                            // If type 2 arrives without h5JumpData, the sheet closes and nothing
                            // opens.
                            authState.h5JumpData?.let { info ->
                                Navigator.navigate(
                                    context,
                                    info
                                )
                            }
                        } else {
                            // Any face type other than 2 uses the native face-auth screen.
                            FaceAuthActivity.start(context)
                        }
                    }
                }
            },
            onConfirm = { jalveVelManager.submitAuth() },
            onRetry = { jalveVelManager.retry() },
            tabs = authState.tabs,
            selectedType = authState.selectedType,
            onTypeSelect = jalveVelManager::selectAuthTab,
            confirmText = authState.buttonText,
            isConfirmEnabled = authState.buttonEnabled,
            onSecondaryAction = { jalveVelManager.consumeShowAuth() },
            // Condition taps are only handled when the state does not use legacy conditions
            onConditionClick = authState.takeUnless {
                // When usesLegacyConditions is true, onConditionClick is null; otherwise it is a
                // lambda that reads the authState from this composition.
                it.usesLegacyConditions
            }?.let { _ ->
                { condition: JalveVelCondition ->
                    val link = condition.jump
                    // Navigation needs all three conditions: the condition is incomplete, it has a
                    // jump, and the jump URL is not blank. A completed condition, or one with an
                    // empty URL, only logs.
                    if (!condition.isCompleted && link != null && !link.url.isBlank()) {
                        // The sheet is hidden before navigating, matching the onNavigate paths.
                        jalveVelManager.consumeShowAuth()
                        Navigator.navigate(context, link)
                    } else {
                        // Taps that do not navigate are only logged, with the selected tab's value
                        // and the completion flag.
                        Timber.tag("JalveVelChain").d(
                            "Auth condition remains informational: type=%s completed=%s",
                            authState.selectedType.value,
                            condition.isCompleted
                        )
                    }
                }
            }
        )
    }
}
