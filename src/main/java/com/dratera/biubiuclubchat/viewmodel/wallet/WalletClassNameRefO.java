/*
 * Public mutable static string naming a wallet class, same as WalletClassNameRefO2.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletClassNameRefO {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.o";
}
