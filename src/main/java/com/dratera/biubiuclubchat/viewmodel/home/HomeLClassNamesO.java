/*
 * Holds a single public static, non-final string naming a qualified class.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeLClassNamesO {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.l";

}
