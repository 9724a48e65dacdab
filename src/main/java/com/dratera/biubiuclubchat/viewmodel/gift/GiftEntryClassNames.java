/*
 * Exposes a class-name string through a reassignable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class GiftEntryClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.a";

}
