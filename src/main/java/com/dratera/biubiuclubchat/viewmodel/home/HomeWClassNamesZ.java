/*
 * Stores one reassignable public static string containing a qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeWClassNamesZ {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.w";

}
