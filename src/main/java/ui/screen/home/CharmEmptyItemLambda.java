/*
 * Provides a singleton composable body that draws ChampionSmallItem for the CHARM tab with no
 * user. Its boxed invoke casts and forwards arguments to the typed invoke, which may skip on a
 * stable call.
 */
package ui.screen.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.enum_.RankTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class CharmEmptyItemLambda implements Function3 {
    public static final CharmEmptyItemLambda INSTANCE = new CharmEmptyItemLambda();

    CharmEmptyItemLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // Trace markers wrap the call only while tracing; the key equals the one
        // HeaderSectionLambdas registers for charmEmptyItem.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1948756146, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$-1948756146.<anonymous> (HeaderSection.kt:423)");
        }
        // A null user and flag word 54 here, against 48 in the items that pass a RankUserInfo.
        HeaderSectionKt.ChampionSmallItem(null, RankTab.CHARM, false, 0.0f, $composer, 54, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
