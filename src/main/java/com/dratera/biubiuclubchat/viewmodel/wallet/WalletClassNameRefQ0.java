/*
 * Public mutable static string naming a wallet class, same as WalletClassNameRefQ02.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefQ0 {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.q0";
}
