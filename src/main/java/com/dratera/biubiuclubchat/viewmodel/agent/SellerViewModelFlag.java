/*
 * Holds one static method that returns true every time, with no state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

public abstract class SellerViewModelFlag {
    public static boolean provide() {
        return true;
    }
}
