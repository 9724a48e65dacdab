/*
 * Same class name string as RoomClassNameHolderC, kept in a mutable static field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderD {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.y3";
}
