/*
 * Provides a stateless singleton composable body that shows HeaderSectionKt's activity carousel
 * over a fixed two-item list. The boxed invoke unboxes its arguments and forwards to the typed
 * invoke, which skips when allowed or else builds the list and calls showActivityCarousel between
 * optional trace markers.
 */
package ui.screen.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.home.CarouselResponse;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

final class ActivityCarouselLambda implements Function3 {
    public static final ActivityCarouselLambda INSTANCE = new ActivityCarouselLambda();

    ActivityCarouselLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        // Skips only if the value-16 bit of $changed is set, the value-1 bit is clear and the
        // composer may skip: 16 gives (16&17)^16 = 0 and can skip, 17 gives 1 and runs.
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1630337358, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$1630337358.<anonymous> (HeaderSection.kt:549)");
        }
        // The two entries differ only in the third constructor argument.
        CarouselResponse[] carouselResponseArr = new CarouselResponse[2];
        carouselResponseArr[0] = new CarouselResponse("", null, "https://example.com/activity1.jpg", "", 0, "", null);
        carouselResponseArr[1] = new CarouselResponse("", null, "https://example.com/activity2.jpg", "", 0, "", null);
        Composer $composer2 = $composer;
        HeaderSectionKt.showActivityCarousel(CollectionsKt.listOf(carouselResponseArr), false, 0.0f, $composer2, CarouselResponse.$stable, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
