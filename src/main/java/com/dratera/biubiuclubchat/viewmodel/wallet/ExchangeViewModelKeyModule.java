package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class ExchangeViewModelKeyModule {

    /**
     * Always true; the Exchange key factory returns it unchanged.
     */
    public static boolean provideEnabled() {
        return true;
    }
}
