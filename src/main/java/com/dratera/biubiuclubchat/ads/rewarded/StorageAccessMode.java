/*
 * Two-value mode, READ or SAVE; $ENTRIES is built once at class load from values().
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StorageAccessMode {
  READ,
  SAVE;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
