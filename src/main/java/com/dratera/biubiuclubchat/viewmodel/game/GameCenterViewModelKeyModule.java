/*
 * Provides a flag through isEnabled, which always returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

public abstract class GameCenterViewModelKeyModule {

    public static boolean isEnabled() {
        return true;
    }

}
