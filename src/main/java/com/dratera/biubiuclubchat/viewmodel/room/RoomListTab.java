/*
 * Lists the two room-list tabs, recommend and friends, and exposes them as one cached Kotlin
 * EnumEntries list.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomListTab {
    RECOMMEND,
    FRIENDS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
