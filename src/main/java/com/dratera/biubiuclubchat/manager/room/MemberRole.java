/*
 * Declares four member roles in a fixed order and exposes them once as a Kotlin EnumEntries list
 * built from values().
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemberRole {
    VIEWER,
    NORMAL,
    MUTED,
    DISABLED;

    private static final EnumEntries<MemberRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MemberRole> getEntries() {
        return $ENTRIES;
    }
}
