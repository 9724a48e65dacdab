/*
 * Two-valued choice, AGREE or REJECT; getEntries returns a read-only list of both constants, built
 * once from values().
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GuildActionType {
  AGREE,

  REJECT;

  public static EnumEntries<GuildActionType> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries<GuildActionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private GuildActionType() {}
}
