/*
 * Holds a public static, non-final string naming a fully qualified class.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeWClassNames {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.home.w";

}
