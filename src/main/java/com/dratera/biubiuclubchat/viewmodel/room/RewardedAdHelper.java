/*
 * Holds a class-name string in a reassignable static field that RoomClassNameHolderTwentyTwo also
 * holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RewardedAdHelper {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.h0";
}
