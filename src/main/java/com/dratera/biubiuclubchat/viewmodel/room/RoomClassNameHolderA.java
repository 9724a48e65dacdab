/*
 * Publishes one fully qualified class name in a public, mutable static field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderA {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.w1";
}
