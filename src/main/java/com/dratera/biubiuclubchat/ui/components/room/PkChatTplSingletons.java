/*
 * Builds four composable lambdas at class initialization, wrapping the eight-, six- and four-seat
 * PK lambdas and the blue-win one, each under the key its lambda passes to traceEventStart. Every
 * getter returns the stored wrapper, so callers share one instance per variant.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Cached composable lambdas that render PkChatArea with different seat counts and results.
public final class PkChatTplSingletons {
    public static final PkChatTplSingletons INSTANCE = new PkChatTplSingletons();

    private static Function2 eightSeatPk = ComposableLambdaKt.composableLambdaInstance(-2146569214, false, EightSeatPkLambda.INSTANCE);

    private static Function2 sixSeatPk = ComposableLambdaKt.composableLambdaInstance(858191486, false, SixSeatPkLambda.INSTANCE);

    private static Function2 fourSeatPk = ComposableLambdaKt.composableLambdaInstance(-432015110, false, FourSeatPkLambda.INSTANCE);

    /**
     * The only variant here whose style carries a PK result, PkResult.BLUE_WIN.
     */
    private static Function2 blueWinPk = ComposableLambdaKt.composableLambdaInstance(-32801425, false, BlueWinPkLambda.INSTANCE);

    public final Function2 getEightSeatPk() {
        return eightSeatPk;
    }

    public final Function2 getBlueWinPk() {
        return blueWinPk;
    }

    public final Function2 getFourSeatPk() {
        return fourSeatPk;
    }

    public final Function2 getSixSeatPk() {
        return sixSeatPk;
    }
}
