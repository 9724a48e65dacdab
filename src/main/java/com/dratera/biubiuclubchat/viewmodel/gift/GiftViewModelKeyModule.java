/*
 * Its static isEnabled always returns true, with no conditions or state.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class GiftViewModelKeyModule {

    public static boolean isEnabled() {
        return true;
    }

}
