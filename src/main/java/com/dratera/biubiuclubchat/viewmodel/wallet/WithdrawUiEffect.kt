package com.dratera.biubiuclubchat.viewmodel.wallet

/**
 * One-off results of saving a payment account's form on the withdraw screen.
 */
sealed interface WithdrawUiEffect {
    /** The form was saved. */
    data object Success : WithdrawUiEffect

    /** Saving failed; message says why. */
    data class Error(val message: String) : WithdrawUiEffect
}
