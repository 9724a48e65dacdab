/*
 * Lists four request states, PENDING to TIMEOUT, with getEntries returning a Kotlin EnumEntries
 * list built once from values().
 */
package com.dratera.biubiuclubchat.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestStatus {
  PENDING,
  ACCEPTED,
  REJECTED,
  TIMEOUT;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
