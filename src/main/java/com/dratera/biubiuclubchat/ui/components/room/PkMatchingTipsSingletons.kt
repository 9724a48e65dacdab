/*
 * Defines a fixed set of composable lambdas, one for each PK matching or dialog state. Each lambda
 * is built once as an `instance` val inside its own nested object and is exposed through a
 * matching property of the outer object, so every read returns the same lambda reference. Each
 * lambda places one content composable in a container padded by 16.dp and aligned top-start. It
 * routes that composable's callbacks to private functions of the same nested object. Only the
 * continue-countdown variant keeps state: a remembered flag that decides whether its dialog is
 * still composed.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PkMatchingTipsSingletons {
    /**
     * Reading each nested object's `instance` here initializes that object, so the first access to
     * `PkMatchingTipsSingletons` initializes all eleven nested objects together.
     */
    val matchingLabelLambda: @Composable () -> Unit = PkMatchingLabelLambda.instance
    val matchingTipsLambda: @Composable () -> Unit = PkMatchingTipsDefaultLambda.instance
    val waitingForOpponentLambda: @Composable () -> Unit = PkWaitingForOpponentLambda.instance
    val notEnoughPlayersLambda: @Composable () -> Unit = PkNotEnoughPlayersLambda.instance
    val cancelMatchDialogLambda: @Composable () -> Unit = PkCancelMatchDialogLambda.instance
    val switchModeRequestLambda: @Composable () -> Unit = PkSwitchModeRequestLambda.instance
    val inviteDialogLambda: @Composable () -> Unit = PkInviteDialogLambda.instance
    val continuePkDialogLambda: @Composable () -> Unit = PkContinuePkDialogLambda.instance
    val continuePkCountdownLambda: @Composable () -> Unit = PkContinuePkCountdownLambda.instance
    val endedDialogLambda: @Composable () -> Unit = PkEndedDialogLambda.instance
    val endedDialogSecondLambda: @Composable () -> Unit = PkEndedDialogSecondLambda.instance

    object PkMatchingLabelLambda {
        /**
         * Unlike the other ten lambdas, the label has no wrapping Box or Column, so the padding
         * goes directly on `PkMatchingLabel`.
         */
        val instance: @Composable () -> Unit = {
            PkMatchingLabel(modifier = Modifier.padding(16.dp))
        }
    }

    object PkMatchingTipsDefaultLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // Only onDismiss is passed, so every other `PkMatchingTips` parameter keeps its
                // declared default, including the text and loading flag that the waiting variant
                // below overrides.
                PkMatchingTips(onDismiss = { dismissAction() })
            }
        }

        private fun dismissAction() {}
    }

    object PkWaitingForOpponentLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // Reuses the same tips composable with fixed waiting text and `isLoading = false`
                // set explicitly, so this state differs from the default tips only through these
                // two arguments.
                PkMatchingTips(
                    onDismiss = { dismissAction() },
                    text = "Waiting for opponent...",
                    isLoading = false
                )
            }
        }

        private fun dismissAction() {}
    }

    object PkNotEnoughPlayersLambda {
        val instance: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Column stacks two tips that share the same dismiss and close handlers, so a
                // click on either one reaches `onDismissClick` or `onCloseClick` alike.
                PkMatchingTips(
                    onDismiss = { onDismissClick() },
                    text = "Not Enough Players",
                    onClose = { onCloseClick() }
                )
                // A fixed 12.dp gap separates the two stacked tips; the Column's Top arrangement
                // adds no spacing of its own.
                Spacer(modifier = Modifier.height(12.dp))
                PkMatchingTips(
                    onDismiss = { onDismissClick() },
                    text = "No One Accepted",
                    onClose = { onCloseClick() }
                )
            }
        }

        private fun onDismissClick() {}
        private fun onCloseClick() {}
    }

    object PkCancelMatchDialogLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                PkCancelMatchDialogContent(
                    onCancel = { dismissAction() },
                    onConfirm = { confirmAction() }
                )
            }
        }

        private fun dismissAction() {}
        private fun confirmAction() {}
    }

    object PkSwitchModeRequestLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // The message text and the 15-second countdown are fixed values here, so this
                // lambda always shows a request for the 6v6 mode with the same starting time.
                PkSwitchModeRequestDialogContent(
                    message = "Your opponent wants to change the PK mode to 6v6.",
                    onAgree = { dismissAction() },
                    onCancel = { confirmAction() },
                    countdownSeconds = 15
                )
            }
        }

        private fun dismissAction() {}
        private fun confirmAction() {}
    }

    object PkInviteDialogLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // `countdownSeconds` is a fixed 15 here, so whatever countdown this content shows
                // always starts from the same value.
                PkInviteDialogContent(
                    onAccept = { acceptAction() },
                    onReject = { rejectAction() },
                    countdownSeconds = 15
                )
            }
        }

        private fun acceptAction() {}
        private fun rejectAction() {}
    }

    object PkContinuePkDialogLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                PkContinuePkDialogContent(
                    onContinue = { continueAction() },
                    onExit = { exitAction() },
                    countdownSeconds = 15
                )
            }
        }

        private fun continueAction() {}
        private fun exitAction() {}
    }

    object PkContinuePkCountdownLambda {
        /**
         * Because `decided` is held by remember, it survives recompositions but starts again at
         * false whenever this lambda leaves and re-enters composition.
         */
        val instance: @Composable () -> Unit = {
            var decided by remember { mutableStateOf(false) }
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // The dialog hides once the countdown runs out or the user continues
                if (!decided) {
                    // `pkDecisionCountdown` is called only inside the `!decided` branch, so once
                    // `decided` turns true the countdown is no longer composed. Its returned value
                    // becomes `countdownSeconds`, unlike the fixed 15 in
                    // `PkContinuePkDialogLambda`.
                    val countdown = pkDecisionCountdown(onFinished = { decided = true })
                    // Only onContinue and the countdown's onFinished set `decided`; onExit goes to
                    // `exitAction` and leaves `decided` unchanged.
                    PkContinuePkDialogContent(
                        onContinue = { decided = true },
                        onExit = { exitAction() },
                        countdownSeconds = countdown
                    )
                }
            }
        }

        private fun exitAction() {}
    }

    object PkEndedDialogLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // Omits `isWin`, so the parameter's default applies, while the second ended
                // variant passes false explicitly.
                PkEndedDialogContent(
                    onRematch = { rematchAction() },
                    onExit = { exitAction() },
                    onDismiss = { dismissAction() }
                )
            }
        }

        private fun rematchAction() {}
        private fun exitAction() {}
        private fun dismissAction() {}
    }

    object PkEndedDialogSecondLambda {
        val instance: @Composable () -> Unit = {
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // Matches `PkEndedDialogLambda` in every argument except `isWin = false`.
                PkEndedDialogContent(
                    onRematch = { rematchAction() },
                    onExit = { exitAction() },
                    onDismiss = { dismissAction() },
                    isWin = false
                )
            }
        }

        private fun rematchAction() {}
        private fun exitAction() {}
        private fun dismissAction() {}
    }
}
