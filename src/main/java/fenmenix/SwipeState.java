package fenmenix;

import nd.a_2;
import nd.b_2;

public enum SwipeState {
    Idle,
    Swiping,
    AnimatingOut;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
