/*
 * Public mutable static string naming a wallet class, same as WalletClassNameRefH2.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefH {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.h";
}
