/*
 * provideEnabled() returns the constant true, and the matching key ProvideFactory reads it.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WithdrawOrderDetailKeyModule {

    public static boolean provideEnabled() {
        return true;
    }
}
