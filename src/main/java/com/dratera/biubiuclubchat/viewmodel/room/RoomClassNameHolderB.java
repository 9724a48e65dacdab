/*
 * Publishes a fully qualified class name through a mutable public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderB {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.w2";
}
