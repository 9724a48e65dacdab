/*
 * Holds ten composable lambda wrappers, one for each preview or toggle body in this package,
 * created once when the class initialises and exposed through getters. Each wrapper pairs a body
 * singleton with the same integer key that body passes to its trace call, so the keys here and in
 * the bodies must change together. The fields are static, so every instance, including instance,
 * returns the same wrappers.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

/**
 * Singleton composable lambdas used by the mic menu.
 */
public final class MicMenuComposables {
    public static final MicMenuComposables instance = new MicMenuComposables();

    /**
     * These fields are assigned only in the static initialiser below and never reassigned in this
     * class, so each getter returns one shared wrapper.
     */
    private static Function2 cameraOffLambda;
    private static Function2 cameraOnLambda;
    private static Function2 otherUserDefaultLambda;
    private static Function2 otherUserLambda;
    private static Function2 otherUserMutedLambda;
    private static Function2 selfUserHostLambda;
    private static Function2 selfUserLambda;
    private static Function2 selfUserOperatorLambda;
    private static Function2 selfUserPlainLambda;
    private static Function2 selfUserWithOperatorLambda;

    public final Function2 getSelfUserOperatorLambda() {
        return selfUserOperatorLambda;
    }

    public final Function2 getCameraOnLambda() {
        return cameraOnLambda;
    }

    public final Function2 getOtherUserLambda() {
        return otherUserLambda;
    }

    public final Function2 getOtherUserMutedLambda() {
        return otherUserMutedLambda;
    }

    public final Function2 getSelfUserLambda() {
        return selfUserLambda;
    }

    public final Function2 getSelfUserWithOperatorLambda() {
        return selfUserWithOperatorLambda;
    }

    public final Function2 getCameraOffLambda() {
        return cameraOffLambda;
    }

    public final Function2 getSelfUserHostLambda() {
        return selfUserHostLambda;
    }

    public final Function2 getSelfUserPlainLambda() {
        return selfUserPlainLambda;
    }

    public final Function2 getOtherUserDefaultLambda() {
        return otherUserDefaultLambda;
    }

    public MicMenuComposables() {
    }

    static {
        // The getter order above differs from this assignment order; only the field each line
        // assigns matters. For example, selfUserOperatorLambda receives the body that passes a
        // LeavingMic state.
        cameraOffLambda = ComposableLambdaKt.composableLambdaInstance(24105242, false, CameraToggleOffLambda.instance);
        cameraOnLambda = ComposableLambdaKt.composableLambdaInstance(1091455109, false, CameraToggleOnLambda.instance);
        selfUserLambda = ComposableLambdaKt.composableLambdaInstance(1683552033, false, SelfUserLambda.instance);
        selfUserOperatorLambda = ComposableLambdaKt.composableLambdaInstance(-183082600, false, SelfUserOperatorLambda.instance);
        selfUserWithOperatorLambda = ComposableLambdaKt.composableLambdaInstance(232993908, false, SelfUserWithOperatorLambda.instance);
        selfUserHostLambda = ComposableLambdaKt.composableLambdaInstance(294727541, false, SelfUserHostLambda.instance);
        selfUserPlainLambda = ComposableLambdaKt.composableLambdaInstance(880057175, false, SelfUserPlainLambda.instance);
        otherUserMutedLambda = ComposableLambdaKt.composableLambdaInstance(1600951359, false, OtherUserMutedLambda.instance);
        otherUserLambda = ComposableLambdaKt.composableLambdaInstance(153515671, false, OtherUserLambda.instance);
        otherUserDefaultLambda = ComposableLambdaKt.composableLambdaInstance(94116501, false, OtherUserDefaultLambda.instance);
    }
}
