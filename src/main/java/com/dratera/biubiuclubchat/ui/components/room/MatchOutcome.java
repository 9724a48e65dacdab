/*
 * Three possible match results, red win, blue win or draw, plus one cached list of the entries.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import nd.EnumEntries;
import nd.EnumEntriesKt;

public enum MatchOutcome {
    RED_WIN,
    BLUE_WIN,
    DRAW;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
