package com.dratera.biubiuclubchat.manager;

import java.io.IOException;

/**
 * Thrown when fetching a user's dress over IM fails; carries the error code.
 */
public final class DressFetchException extends IOException {
    public static final int $stable = 8;
    private final int code;

    /**
     * A null desc is rendered as "desc=null" by string concatenation. Callers that branch on the
     * failure should use getCode(), not parse the message.
     */
    public DressFetchException(int code, String desc) {
        super("IM dress fetch failed: code=" + code + ", desc=" + desc);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
