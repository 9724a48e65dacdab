/*
 * Holds a class-name string in a mutable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class GiftWallClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.g";

}
