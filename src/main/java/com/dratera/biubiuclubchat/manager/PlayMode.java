/*
 * Enumerates the three playback orders: whole-list loop, single-track loop and shuffle.
 */
package com.dratera.biubiuclubchat.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayMode {
    /**
     * 循环播放所有
     */
    LOOP_ALL,
    /**
     * 单曲循环
     */
    LOOP_SINGLE,
    /**
     * 随机播放
     */
    SHUFFLE;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
