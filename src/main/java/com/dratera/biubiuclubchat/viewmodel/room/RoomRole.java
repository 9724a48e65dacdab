/*
 * Ranks a room member as normal, admin or master, and exposes the cached entries and a check for
 * elevated roles.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomRole {
    NORMAL,
    ADMIN,
    MASTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

     /**
      * Compares by enum identity, so ADMIN and MASTER give true and NORMAL gives false.
      */
     public final boolean isMasterOrAdmin() {
        return this == MASTER || this == ADMIN;
    }
}
