/*
 * Records how the current room membership began, with NONE meaning not yet joined. getEntries
 * returns the constants in declaration order.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// ==================== 数据模型 ====================

public enum RoomJoinMethod {
    NONE,           // 尚未加入
    DIRECT,         // 直接加入
    APPLY_AGREED,   // 申请后被同意加入
    INVITE_ACCEPTED; // 通过邀请加入

    private static final EnumEntries<RoomJoinMethod> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RoomJoinMethod> getEntries() {
        return $ENTRIES;
    }
}
