/*
 * Two room-list tabs, HOT and MY. getEntries returns them in that order as a read-only Kotlin
 * list.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomTabType {
    HOT,
    MY;

    private static final EnumEntries<RoomTabType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RoomTabType> getEntries() {
        return $ENTRIES;
    }
}
