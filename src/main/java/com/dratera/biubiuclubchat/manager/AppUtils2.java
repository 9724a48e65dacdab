/*
 * Declares an abstract class whose static prepare method does nothing.
 */
package com.dratera.biubiuclubchat.manager;

public abstract class AppUtils2 {
    public static void prepare() {}
}
