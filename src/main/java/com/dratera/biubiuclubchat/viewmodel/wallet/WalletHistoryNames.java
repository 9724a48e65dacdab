/*
 * Holds one fully qualified class-name string in a public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletHistoryNames {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.w";
}
