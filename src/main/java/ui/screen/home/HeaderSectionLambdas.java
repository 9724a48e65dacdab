/*
 * Holds eight composable lambdas, each created once in a static initializer by wrapping a
 * singleton Function3 with composableLambdaInstance under the same key that body passes to its
 * trace start, and exposes them through getters on INSTANCE. The charm and wealth pairs feed
 * ChampionSmallItem with empty, plain or framed users, while activityCarousel and bannerItem both
 * call showActivityCarousel, with two entries and none respectively.
 */
package ui.screen.home;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class HeaderSectionLambdas {
    public static final HeaderSectionLambdas INSTANCE = new HeaderSectionLambdas();
    /**
     * The false argument is the tracked flag of composableLambdaInstance.
     */
    private static Function3 charmEmptyItem = ComposableLambdaKt.composableLambdaInstance(-1948756146, false, CharmEmptyItemLambda.INSTANCE);
    private static Function3 wealthEmptyItem = ComposableLambdaKt.composableLambdaInstance(1384092844, false, WealthEmptyItemLambda.INSTANCE);
    private static Function3 charmUserItem = ComposableLambdaKt.composableLambdaInstance(-372112870, false, CharmUserItemLambda.INSTANCE);
    private static Function3 wealthUserItem = ComposableLambdaKt.composableLambdaInstance(-1549836296, false, WealthUserItemLambda.INSTANCE);
    private static Function3 charmFrameItem = ComposableLambdaKt.composableLambdaInstance(1034732836, false, CharmFrameItemLambda.INSTANCE);
    private static Function3 wealthFrameItem = ComposableLambdaKt.composableLambdaInstance(1273836422, false, WealthFrameItemLambda.INSTANCE);
    private static Function3 activityCarousel = ComposableLambdaKt.composableLambdaInstance(1630337358, false, ActivityCarouselLambda.INSTANCE);
    private static Function3 bannerItem = ComposableLambdaKt.composableLambdaInstance(-1882132363, false, BannerItemLambda.INSTANCE);

    /**
     * Getters are instance methods, so callers go through INSTANCE.
     */
    public final Function3 getWealthUserItem() {
        return wealthUserItem;
    }

    /**
     * Returns the same wrapper on every call, never a fresh instance.
     */
    public final Function3 getBannerItem() {
        return bannerItem;
    }

    public final Function3 getCharmEmptyItem() {
        return charmEmptyItem;
    }

    public final Function3 getCharmUserItem() {
        return charmUserItem;
    }

    public final Function3 getCharmFrameItem() {
        return charmFrameItem;
    }

    public final Function3 getWealthFrameItem() {
        return wealthFrameItem;
    }

    public final Function3 getWealthEmptyItem() {
        return wealthEmptyItem;
    }

    public final Function3 getActivityCarousel() {
        return activityCarousel;
    }
}
