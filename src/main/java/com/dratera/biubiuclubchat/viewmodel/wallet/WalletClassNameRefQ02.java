/*
 * Public mutable static string holding the same name as WalletClassNameRefQ0.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefQ02 {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.q0";
}
