/*
 * Public mutable static string holding the same name as WalletClassNameRefH.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefH2 {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.h";
}
