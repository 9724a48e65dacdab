/*
 * Provides a singleton composable body that draws ChampionSmallItem for the CHARM tab with a
 * RankUserInfo built from empty strings, zero, false and nulls. The boxed invoke unboxes and
 * forwards; the typed one skips when permitted, otherwise runs between optional trace markers.
 */
package ui.screen.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.enum_.RankTab;
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class CharmUserItemLambda implements Function3 {
    public static final CharmUserItemLambda INSTANCE = new CharmUserItemLambda();

    CharmUserItemLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        // Skipping requires the composer's consent as well as the flag test.
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The trace key matches the one used for charmUserItem in HeaderSectionLambdas.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-372112870, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$-372112870.<anonymous> (HeaderSection.kt:461)");
        }
        // The eleventh argument is null here; the frame variant fills it with an image URL.
        RankUserInfo rankUserInfo = new RankUserInfo("", "", "", "", 0, null, null, null, false, "", null, "");
        RankTab rankTab = RankTab.CHARM;
        Composer $composer2 = $composer;
        HeaderSectionKt.ChampionSmallItem(rankUserInfo, rankTab, false, 0.0f, $composer2, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
