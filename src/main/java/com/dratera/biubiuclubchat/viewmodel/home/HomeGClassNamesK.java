/*
 * Stores one reassignable public static string holding a fully qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeGClassNamesK {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.g";

}
