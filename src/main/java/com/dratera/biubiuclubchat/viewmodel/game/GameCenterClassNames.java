/*
 * Keeps one class-name string in a mutable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

public abstract class GameCenterClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.game.d";

}
