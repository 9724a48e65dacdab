/*
 * Holds a public static, non-final string containing a fully qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeAClassNamesD {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.a";

}
