/*
 * Enumerates six connection states and answers predicates over them; isRtcActive covers CONNECTING
 * and CONNECTED, isIdleRelated covers the three no-RTC states, so the two never overlap and
 * DISCONNECTED falls in neither.
 */
package app.live.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 房间连接状态
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,

    /** 进入 idle 前的过渡状态：无 RTC */
    ENTERING_IDLE,

    /** 闲置状态：无 RTC */
    IDLE,

    /** 重连中：无 RTC */
    RECONNECTING;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean isEnteringIdle() {
        return this == ENTERING_IDLE;
    }

    public final boolean isIdle() {
        return this == IDLE;
    }

    public final boolean isIdleRelated() {
        return this == ENTERING_IDLE || this == IDLE || this == RECONNECTING;
    }

    /**
     * Every state but DISCONNECTED counts, even RECONNECTING and IDLE.
     */
    public final boolean isInRoom() {
        return this != DISCONNECTED;
    }

    public final boolean isReconnecting() {
        return this == RECONNECTING;
    }

    public final boolean isRtcActive() {
        return this == CONNECTED || this == CONNECTING;
    }
}
