/*
 * Stores a single reassignable public static string naming a qualified class.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeAClassNamesE {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.a";

}
