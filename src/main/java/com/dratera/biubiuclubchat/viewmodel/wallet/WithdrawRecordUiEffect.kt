package com.dratera.biubiuclubchat.viewmodel.wallet

/**
 * One-off effects of the withdraw record screen.
 */
sealed interface WithdrawRecordUiEffect {
    /** The screen is left (sent for the top bar's back action). */
    data object NavigateBack : WithdrawRecordUiEffect
}
