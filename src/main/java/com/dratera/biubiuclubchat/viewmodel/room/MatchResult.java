package com.dratera.biubiuclubchat.viewmodel.room;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Matching precedes Failed. Reordering the constants changes their ordinals and entry order.
 */
public enum MatchResult {
    Matching,
    Failed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
