/*
 * Static helpers for room and PK events: they turn server timing fields into deadlines on the
 * SystemClock.elapsedRealtime() clock, choose a match timeout with a fallback, classify and
 * normalize PK events, and pull out their recipient ids. They share no state, so calls can come in
 * any order. Deadlines are milliseconds since boot and are meant to be compared with
 * elapsedRealtime().
 */
package com.dratera.biubiuclubchat.manager.room;

import android.os.SystemClock;

import com.dratera.biubiuclubchat.data.model.RoomEvent;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Abstract so it is not instantiated; the methods have no access modifier, so only code in this
 * package can call them.
 */
public abstract class RoomEventUtils {
    
    private static final long RESYNC_MIN_INTERVAL_MILLIS = 10000L;
    
    /**
     * Used when the timeout given is zero or negative: 1800 seconds is 30 minutes.
     */
    private static final int MATCH_TIMEOUT_FALLBACK_SECONDS = 1800;
    
    private static final long MATCH_STATUS_RECHECK_MILLIS = 60000L;

    // Prefers the server's end/now timestamps (seconds); falls back to the remaining seconds.
    static final Long computeEndAtElapsed(long nowSeconds, long endAtSeconds, int remainingSeconds) {
        // Adding the server's own end-minus-now difference to the elapsed clock keeps device
        // wall-clock error out of the deadline. Example: endAt 1000 and now 940 give
        // elapsedRealtime() + 60000. An endAt before now gives a time already past.
        if (endAtSeconds > 0L && nowSeconds > 0L) {
            return SystemClock.elapsedRealtime() + (endAtSeconds - nowSeconds) * 1000;
        }
        // Used when either timestamp is zero or negative. The 1000L keeps the product in long, so
        // 90 gives elapsedRealtime() + 90000.
        if (remainingSeconds > 0) {
            return SystemClock.elapsedRealtime() + remainingSeconds * 1000L;
        }
        // Neither source is positive, so there is no deadline and callers must handle null.
        return null;
    }

    static final long computeMatchExpireAt(int timeoutSeconds) {
        // Example: 45 gives now + 45000 ms, while 0 or -5 both fall back to now + 1800000 ms.
        return SystemClock.elapsedRealtime()
                + (timeoutSeconds <= 0 ? MATCH_TIMEOUT_FALLBACK_SECONDS : timeoutSeconds) * 1000L;
    }

    static final boolean isPkEvent(RoomEvent event) {
        // A null event gives false. Seven of these types, PkStart, PkCountdown, PkData, PkResult,
        // PkMicChange, PkConnectMicChange and PkShield, have no branch in pkRecipient.
        return event instanceof RoomEvent.PkInvite || event instanceof RoomEvent.PkInviteRefused
                || event instanceof RoomEvent.PkMatchStart || event instanceof RoomEvent.PkMatchCancel
                || event instanceof RoomEvent.PkMatchProgress || event instanceof RoomEvent.PkMatchComplete
                || event instanceof RoomEvent.PkBuildConnect || event instanceof RoomEvent.PkSnapshot
                || event instanceof RoomEvent.PkStart || event instanceof RoomEvent.PkCountdown
                || event instanceof RoomEvent.PkData || event instanceof RoomEvent.PkResult
                || event instanceof RoomEvent.PkMicChange || event instanceof RoomEvent.PkConnectMicChange
                || event instanceof RoomEvent.PkEndPanel || event instanceof RoomEvent.PkDecisionRequest
                || event instanceof RoomEvent.PkDecisionRefused || event instanceof RoomEvent.PkFillWaiting
                || event instanceof RoomEvent.PkShield;
    }

    // Maps result code 2 to -1; other values pass through unchanged.
    static final Integer normalizeWinResult(Integer result) {
        // Compares by intValue(), not by reference; null stays null, and 0 or 1 pass through.
        return result != null && result.intValue() == 2 ? Integer.valueOf(-1) : result;
    }

    // Returns the (IM user id, user id) pair of the event's recipient, or null if the event has none.
    static final Pair pkRecipient(RoomEvent event) {
        // The first matching type returns. All twelve branches read the same two getters in the
        // same order.
        if (event instanceof RoomEvent.PkInvite) {
            RoomEvent.PkInvite invite = (RoomEvent.PkInvite) event;
            return TuplesKt.to(invite.getRecieveImUserId(), invite.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkInviteRefused) {
            RoomEvent.PkInviteRefused refused = (RoomEvent.PkInviteRefused) event;
            return TuplesKt.to(refused.getRecieveImUserId(), refused.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkMatchStart) {
            RoomEvent.PkMatchStart start = (RoomEvent.PkMatchStart) event;
            return TuplesKt.to(start.getRecieveImUserId(), start.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkMatchCancel) {
            RoomEvent.PkMatchCancel cancel = (RoomEvent.PkMatchCancel) event;
            return TuplesKt.to(cancel.getRecieveImUserId(), cancel.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkMatchProgress) {
            RoomEvent.PkMatchProgress progress = (RoomEvent.PkMatchProgress) event;
            return TuplesKt.to(progress.getRecieveImUserId(), progress.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkMatchComplete) {
            RoomEvent.PkMatchComplete complete = (RoomEvent.PkMatchComplete) event;
            return TuplesKt.to(complete.getRecieveImUserId(), complete.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkBuildConnect) {
            RoomEvent.PkBuildConnect connect = (RoomEvent.PkBuildConnect) event;
            return TuplesKt.to(connect.getRecieveImUserId(), connect.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkSnapshot) {
            RoomEvent.PkSnapshot snapshot = (RoomEvent.PkSnapshot) event;
            return TuplesKt.to(snapshot.getRecieveImUserId(), snapshot.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkEndPanel) {
            RoomEvent.PkEndPanel panel = (RoomEvent.PkEndPanel) event;
            return TuplesKt.to(panel.getRecieveImUserId(), panel.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkDecisionRequest) {
            RoomEvent.PkDecisionRequest request = (RoomEvent.PkDecisionRequest) event;
            return TuplesKt.to(request.getRecieveImUserId(), request.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkDecisionRefused) {
            RoomEvent.PkDecisionRefused refused = (RoomEvent.PkDecisionRefused) event;
            return TuplesKt.to(refused.getRecieveImUserId(), refused.getRecieveUserId());
        }
        if (event instanceof RoomEvent.PkFillWaiting) {
            RoomEvent.PkFillWaiting waiting = (RoomEvent.PkFillWaiting) event;
            return TuplesKt.to(waiting.getRecieveImUserId(), waiting.getRecieveUserId());
        }
        // Other events, including a null event, give null.
        return null;
    }
}
