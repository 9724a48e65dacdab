/*
 * An abstract class with no members, so it holds nothing.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletPlaceholderR0 {
}
