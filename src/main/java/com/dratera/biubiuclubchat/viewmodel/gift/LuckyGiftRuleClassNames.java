/*
 * Keeps a class-name string in a reassignable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class LuckyGiftRuleClassNames {

    public static String viewModelClassName = "com.dratera.biubiuclubchat.viewmodel.gift.m";

}
