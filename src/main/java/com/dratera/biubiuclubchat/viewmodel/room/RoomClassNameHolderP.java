/*
 * Same class name as RoomClassNameHolderN, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderP {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.G3";
}
