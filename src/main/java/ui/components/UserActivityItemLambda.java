/*
 * Previews UserActivityItem with one fixed activity response and a remembered callback that does
 * nothing. The object-typed invoke unboxes the composer and flags into the typed invoke, which
 * either skips or draws the item. UserActivityItemSingletons wraps the shared instance under the
 * key used by the trace event here.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.activity.RoomInfo;
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse;

import gd.Unit;

import wd.Function0;
import wd.Function2;

final class UserActivityItemLambda implements Function2 {
    /**
     * One shared, stateless instance.
     */
    public static final UserActivityItemLambda instance = new UserActivityItemLambda();

    /**
     * Body of the remembered callback; it returns Unit.
     */
    private static final Unit noOp() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer can skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(475117704, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$UserActivityItemKt.lambda$475117704.<anonymous> (UserActivityItem.kt:118)");
            }
            // A new sample response is built on every pass that draws; its ids, times, region and
            // room info are fixed sample values, and it is not remembered.
            UserActivityResponse mockActivity = new UserActivityResponse(10000000L, 10000000L, "Jamie Doe Birthday", "", "2026-02-26 00:00:00", "2026-03-04 23:59:59", "CN", 1, 3, new RoomInfo(10000000L, 10000000L, 0), "02.26 - 03.04 00:00");
            // Unlike the response, the callback is remembered: it is created once while the keyed
            // slot is Empty and reused afterwards.
            composer.startReplaceGroup(1849434622);
            Object it = composer.rememberedValue();
            if (it == Composer.Companion.getEmpty()) {
                Function0 created = (Function0) () -> noOp();
                it = created;
                composer.updateRememberedValue(it);
            }
            Function0 callback = (Function0) it;
            composer.endReplaceGroup();
            // The item gets the sample response and the stable callback, with flag word 48.
            UserActivityItemKt.UserActivityItem(mockActivity, callback, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
