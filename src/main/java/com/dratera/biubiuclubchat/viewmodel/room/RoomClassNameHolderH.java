/*
 * Same class name string as RoomClassNameHolderG, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderH {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.C2";
}
