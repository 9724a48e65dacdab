/*
 * Three user filter choices. getEntries gives ONLINE, NOBLE_USERS and PLAYER in declaration order,
 * from a list built once from values().
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomUserFilter {
    ONLINE,
    NOBLE_USERS,
    PLAYER;

    private static final EnumEntries<RoomUserFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RoomUserFilter> getEntries() {
        return $ENTRIES;
    }
}
