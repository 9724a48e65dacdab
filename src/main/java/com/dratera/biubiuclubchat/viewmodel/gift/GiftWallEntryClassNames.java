/*
 * Stores a class-name string in a public, non-final static field.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class GiftWallEntryClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.g";

}
