/*
 * Provides a singleton composable body that draws ChampionSmallItem for the WEALTH tab with no
 * user, mirroring the charm empty item except for the tab. The boxed invoke unboxes and forwards
 * to the typed invoke.
 */
package ui.screen.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.enum_.RankTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class WealthEmptyItemLambda implements Function3 {
    public static final WealthEmptyItemLambda INSTANCE = new WealthEmptyItemLambda();

    WealthEmptyItemLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        // With $changed 54 the test gives (54&17)^16 = 0, because 54 has the value-16 bit set and
        // the value-1 bit clear.
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // Trace key equals the one HeaderSectionLambdas uses for wealthEmptyItem.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1384092844, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$1384092844.<anonymous> (HeaderSection.kt:442)");
        }
        HeaderSectionKt.ChampionSmallItem(null, RankTab.WEALTH, false, 0.0f, $composer, 54, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
