/*
 * Holds a class-name string in a public, non-final static field that any code can overwrite.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderOne {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.O1";
}
