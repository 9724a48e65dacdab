/*
 * Provides a singleton composable body that calls showActivityCarousel with an empty list; the
 * boxed invoke unboxes a float, a Composer and an int change word and forwards them to the typed
 * overload.
 */
package ui.screen.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

final class BannerItemLambda implements Function3 {
    public static final BannerItemLambda INSTANCE = new BannerItemLambda();

    BannerItemLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        // Body runs whenever the value-1 bit is set or the value-16 bit is clear; e.g. $changed 0
        // gives (0&17)^16 = 16, not zero, so it never skips.
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1882132363, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$-1882132363.<anonymous> (HeaderSection.kt:573)");
        }
        Composer $composer2 = $composer;
        // Passes 6 where the activity carousel lambda passes CarouselResponse.$stable.
        HeaderSectionKt.showActivityCarousel(CollectionsKt.emptyList(), false, 0.0f, $composer2, 6, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
