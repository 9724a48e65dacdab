package com.dratera.biubiuclubchat.manager.room;

import nd.a_2;
import nd.b_2;

public enum MatchStatus {
    MATCHING,
    WAIT_CONFIRM,
    CONNECTED;

    /**
     * Built once from values(), in declaration order. getEntries returns this same object on every
     * call.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
