package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class ExchangeViewModelNamesAlt {

    /**
     * Same value as ExchangeViewModelNames; keep the two equal.
     */
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.b";
}
