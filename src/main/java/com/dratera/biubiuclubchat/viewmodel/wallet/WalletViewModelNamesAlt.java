/*
 * Holds the same class-name string as WalletViewModelNames, in its own static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletViewModelNamesAlt {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.C";
}
