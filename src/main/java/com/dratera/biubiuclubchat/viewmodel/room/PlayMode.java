/*
 * Defines two play modes, SOLO and MULTI, exposed through getEntries as a Kotlin EnumEntries list
 * in declaration order.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayMode {
    SOLO,
    MULTI;
    public static EnumEntries<PlayMode> getEntries() {
        return entries;
    }

    private static final EnumEntries<PlayMode> entries = EnumEntriesKt.enumEntries(values());
}
