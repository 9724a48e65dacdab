package com.dratera.biubiuclubchat.manager;

/**
 * Adding or reordering constants changes ordinal() values and the order that values() returns.
 */
public enum RequestStatus {
  PENDING,
  ACCEPTED,
  REJECTED,
  TIMEOUT;

  /**
   * Built once when the class loads, so getEntries() returns the same object on every call.
   */
  private static final nd.a_2 $ENTRIES = nd.b_2.a(values());

  public static nd.a_2 getEntries() {
    return $ENTRIES;
  }
}
