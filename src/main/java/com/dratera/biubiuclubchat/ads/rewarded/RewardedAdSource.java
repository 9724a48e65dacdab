/*
 * Two-value marker, WATCH or SETTINGS, whose getEntries returns a cached immutable EnumEntries
 * view.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RewardedAdSource {
  WATCH,
  SETTINGS;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
