/*
 * Holds one fully qualified class-name string in a public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawRecordNames {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.g0";
}
