package fenmenix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three swipe phases, Idle, Swiping and AnimatingOut, with their entries cached once as an
 * EnumEntries list.
 */
public enum SwipeState {
    Idle,
    Swiping,
    AnimatingOut;

    private static final EnumEntries<SwipeState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SwipeState> getEntries() {
        return $ENTRIES;
    }
}
