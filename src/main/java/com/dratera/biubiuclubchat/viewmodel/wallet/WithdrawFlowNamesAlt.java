/*
 * Holds the same class-name string as WithdrawFlowNames, in its own static field.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawFlowNamesAlt {

    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.J";
}
