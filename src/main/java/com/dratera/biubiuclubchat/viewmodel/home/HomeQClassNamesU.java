/*
 * Holds one public static, non-final string that spells out a qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeQClassNamesU {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.q";

}
