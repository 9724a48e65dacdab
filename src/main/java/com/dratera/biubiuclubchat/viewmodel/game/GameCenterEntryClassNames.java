/*
 * Stores a class-name string in a public static field that is not final.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

public abstract class GameCenterEntryClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.game.d";

}
