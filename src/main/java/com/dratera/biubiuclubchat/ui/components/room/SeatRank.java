/*
 * Twelve seat ranks ending in Unknown; ENTRIES caches them once in declaration order, and
 * getEntries returns that same read-only list.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeatRank {
    A10,
    A16,
    A22,
    B9,
    B12,
    C1,
    D36,
    D42,
    E35,
    E42,
    E49,
    Unknown;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SeatRank> getEntries() {
        return ENTRIES;
    }
}
