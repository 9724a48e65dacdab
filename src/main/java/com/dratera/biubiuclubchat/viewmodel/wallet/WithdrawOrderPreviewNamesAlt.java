/*
 * Holds the same class-name string as WithdrawOrderPreviewNames, in its own static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawOrderPreviewNamesAlt {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.X";
}
