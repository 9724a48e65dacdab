/*
 * Stores one public static string field containing a fully qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeLClassNamesP {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.l";

}
