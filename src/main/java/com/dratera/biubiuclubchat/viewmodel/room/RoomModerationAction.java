/*
 * Lists four moderation actions whose type codes run from 1 to 4 in declaration order. getEntries
 * exposes a Kotlin EnumEntries list built once from values().
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public enum RoomModerationAction {
  WARN(1),
  BAN_ROOM(2),
  BLOCK_ANCHOR(3),
  MODIFY_SETTINGS(4);

  private static final kotlin.enums.EnumEntries<RoomModerationAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private final int type;

  RoomModerationAction(int type) {
    this.type = type;
  }

  public final int getType() {
    return type;
  }

  public static kotlin.enums.EnumEntries<RoomModerationAction> getEntries() {
    return $ENTRIES;
  }
}
