/*
 * Empty abstract class; it declares no state and no logic.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletPlaceholderX {
}
