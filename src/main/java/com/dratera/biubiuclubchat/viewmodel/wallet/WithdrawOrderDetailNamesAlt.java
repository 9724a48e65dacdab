/*
 * Holds the same class-name string as WithdrawOrderDetailNames, in its own static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawOrderDetailNamesAlt {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.P";
}
