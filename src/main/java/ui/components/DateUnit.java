package ui.components;

import nd.a_2;
import nd.b_2;

/**
 * Declaration order sets ordinal values, so reordering changes ordinals.
 */
public enum DateUnit {
    MONTH,
    DAY;

    /**
     * Built once from values(), which returns a new array per call.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
