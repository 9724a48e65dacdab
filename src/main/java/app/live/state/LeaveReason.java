/*
 * Enumerates four leave reasons, USER_QUIT, KICKED, ROOM_DISMISSED and RTC_ERROR, with no
 * behaviour beyond the cached getEntries list.
 */
package app.live.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LeaveReason {
    USER_QUIT,
    KICKED,
    ROOM_DISMISSED,
    RTC_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
