/*
 * Two constants, Anchor and Dist; getEntries returns a read-only list of both, built once from
 * values().
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InviteTarget {
  Anchor,

  Dist;

  public static EnumEntries<InviteTarget> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries<InviteTarget> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private InviteTarget() {}
}
