/*
 * Lists the three match states, MATCHING, WAIT_CONFIRM and CONNECTED, and exposes them as a Kotlin
 * EnumEntries list in declaration order.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MatchStatus {
    MATCHING,
    WAIT_CONFIRM,
    CONNECTED;

    private static final EnumEntries<MatchStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MatchStatus> getEntries() {
        return $ENTRIES;
    }
}
