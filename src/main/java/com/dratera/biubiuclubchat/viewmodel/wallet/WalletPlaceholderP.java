/*
 * Declares an empty abstract class: no fields, methods or behavior.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletPlaceholderP {
}
