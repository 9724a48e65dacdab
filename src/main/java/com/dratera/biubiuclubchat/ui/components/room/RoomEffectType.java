/*
 * Lists four room effect kinds and caches their entries once from values(); getEntries() returns
 * them in declaration order.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 美颜/LUT/动作/美妆
 */
enum RoomEffectType {
    BEAUTY,
    LUT,
    MOTION,
    MAKEUP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
