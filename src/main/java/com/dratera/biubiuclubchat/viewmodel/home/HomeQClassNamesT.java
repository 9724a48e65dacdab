/*
 * Keeps a fully qualified class name in a reassignable public static string.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeQClassNamesT {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.q";

}
