/*
 * Lists the two invite responses, accept and refuse, and exposes them as one cached Kotlin
 * EnumEntries list.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InviteAction {
    ACCEPT,
    REFUSE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
