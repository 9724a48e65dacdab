package com.dratera.biubiuclubchat.viewmodel.agent;

/**
 * Always returns true. The SellerRecord key factory forwards this value unchanged.
 */
public abstract class SellerRecordViewModelFlag {
    public static boolean provide() {
        return true;
    }
}
