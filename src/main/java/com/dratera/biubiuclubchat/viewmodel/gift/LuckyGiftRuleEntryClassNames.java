/*
 * Stores one class-name string in a public static field that is not final.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class LuckyGiftRuleEntryClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.m";

}
