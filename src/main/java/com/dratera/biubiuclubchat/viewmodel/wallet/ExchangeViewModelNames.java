package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class ExchangeViewModelNames {

    /**
     * Plain text, so renaming the target class does not update it.
     */
    public static String className = "com.dratera.biubiuclubchat.viewmodel.wallet.b";
}
