package com.dratera.biubiuclubchat.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 定义 Manager 的生命周期类型。
 * 用于描述管理器是房间级生命周期 (ROOM) 还是应用级生命周期 (APPLICATION)。
 */
public enum LifecycleScope {
    /**
     * 房间级生命周期。
     */
    ROOM,

    /**
     * 应用级生命周期。
     */
    APPLICATION;

    /**
     * Computed once when the enum loads. getEntries always hands back this same object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
