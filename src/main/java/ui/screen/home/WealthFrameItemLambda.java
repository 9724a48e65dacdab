/*
 * Provides a singleton composable body that draws ChampionSmallItem for the WEALTH tab with a
 * RankUserInfo that is empty apart from a fixed image URL. The typed invoke returns early when the
 * composer may skip, otherwise builds that user and calls ChampionSmallItem inside optional trace
 * markers.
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

final class WealthFrameItemLambda implements Function3 {
    public static final WealthFrameItemLambda INSTANCE = new WealthFrameItemLambda();

    WealthFrameItemLambda() {
    }

    @Override
    public Object invoke(Object it, Object composer, Object changed) {
        invoke(((Number) it).floatValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(float it, Composer $composer, int $changed) {
        // A $changed of 17 gives (17&17)^16 = 1, so the body always runs then, even if the
        // composer could skip.
        if ((($changed & 17) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1273836422, $changed, -1, "com.dratera.biubiuclubchat.ui.screen.home.ComposableSingletons$HeaderSectionKt.lambda$1273836422.<anonymous> (HeaderSection.kt:527)");
        }
        // Same arguments as WealthUserItemLambda's user except the eleventh, an image URL rather
        // than null.
        RankUserInfo rankUserInfo = new RankUserInfo("", "", "", "", 0, null, null, null, false, "", "http://example.com/frame.png", "");
        RankTab rankTab = RankTab.WEALTH;
        Composer $composer2 = $composer;
        HeaderSectionKt.ChampionSmallItem(rankUserInfo, rankTab, false, 0.0f, $composer2, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
