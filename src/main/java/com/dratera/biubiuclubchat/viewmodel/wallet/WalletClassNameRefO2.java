/*
 * Public mutable static string holding the same name as WalletClassNameRefO.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefO2 {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.o";
}
