/*
 * Holds a public, non-final static string naming a wallet class.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefW {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.w";
}
