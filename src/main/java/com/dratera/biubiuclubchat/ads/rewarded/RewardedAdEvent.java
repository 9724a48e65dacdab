/*
 * Fixed set of rewarded-ad event kinds; $ENTRIES caches an immutable EnumEntries view of values(),
 * so getEntries() does not copy the array.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RewardedAdEvent {
  SILENT,
  PROGRESS_UPDATED,
  PENDING,
  TIMEOUT,
  UNAVAILABLE,
  TASK_FINISHED,
  IN_ROOM,
  PRIVACY_UNAVAILABLE;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
