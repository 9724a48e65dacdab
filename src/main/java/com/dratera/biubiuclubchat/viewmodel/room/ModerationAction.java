/*
 * Lists the two moderation reversals, unblock and unmute, and exposes them as one cached Kotlin
 * EnumEntries list.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ModerationAction {
    UNBLOCK,
    UNMUTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
