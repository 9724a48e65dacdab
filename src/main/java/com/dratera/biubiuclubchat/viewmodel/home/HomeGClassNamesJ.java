/*
 * Holds a public static, non-final string naming a fully qualified class.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeGClassNamesJ {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.g";

}
