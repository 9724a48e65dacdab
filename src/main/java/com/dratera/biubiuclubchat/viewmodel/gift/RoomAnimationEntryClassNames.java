/*
 * Keeps one class-name string in a mutable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class RoomAnimationEntryClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.u";

}
