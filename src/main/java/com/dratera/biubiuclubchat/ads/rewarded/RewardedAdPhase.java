/*
 * Ordered states of a rewarded ad attempt; ordinal() follows this order, so reordering changes any
 * ordinal-based comparison.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RewardedAdPhase {
  IDLE,
  PREPARING,
  LOADING,
  READY,
  SHOWING,
  VERIFYING,
  CONFIRMED,
  PENDING,
  FAILED,
  CANCELLED;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
