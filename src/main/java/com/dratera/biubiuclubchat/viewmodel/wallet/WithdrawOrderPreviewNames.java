/*
 * Holds a fully qualified class-name string in a public, non-final static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawOrderPreviewNames {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.X";
}
