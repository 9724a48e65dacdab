/*
 * Declares an empty abstract class, which therefore cannot be instantiated itself.
 */
package com.dratera.biubiuclubchat.utils;

public abstract class CommonUtils {
}
