/*
 * Renders the withdraw order preview bottom sheet with fixed sample data, as the body of the
 * composable lambda held by ComposableSingletons. The generic invoke unboxes the composer and
 * flags and forwards them to the typed invoke. The typed invoke may skip, and otherwise builds a
 * sample WithdrawPreviewResponse, remembers two no-op callbacks and calls
 * WithdrawOrderPreviewBottomSheet.
 */
package ui.components.wallet;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.FormField;
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewCost;
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewPayment;
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse;

import lang.Unit;

import collections.CollectionsKt;

import functions.Function0;

import functions.Function2;

final class WithdrawPreviewLambda implements Function2 {
    public static final WithdrawPreviewLambda INSTANCE = new WithdrawPreviewLambda();

    /**
     * Adapter for the Function2 interface: it casts the arguments and returns Unit, because the
     * composable itself returns nothing.
     */
    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the flags equal 2 and the composer reports that it may skip,
        // the whole group is skipped and nothing is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace events are recorded only while a trace is running, and this start is matched by
        // traceEventEnd at the end of the method.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-575310685, i, -1,
                    "com.dratera.biubiuclubchat.ui.components.wallet.ComposableSingletons$WithdrawOrderPreviewBottomSheetKt.lambda$-575310685.<anonymous> (WithdrawOrderPreviewBottomSheet.kt:501)");
        }
        // sample data for the preview
        WithdrawPreviewResponse response = new WithdrawPreviewResponse(null,
                new WithdrawPreviewPayment("1", "EPAY",
                "https://img.media.example/upload/gifts/20250430ba1d072d9461316571c6462574ca659b.png", "<=24H",
                CollectionsKt.listOf(new FormField("account", "Account Email", "Email Address", "test@example.com", "1"))),
                new WithdrawPreviewCost("470.00", "30.00", "0.00", "30.00", "3290000", "210000", "0", "210000",
                "3500000", "\u20a6", "NGN", "1580.00", "742600.00"));
        // Each callback is remembered in its own replace group so that the same lambda instance is
        // reused on recomposition. A new one is stored only when the slot still holds the Empty
        // marker.
        composer.startReplaceGroup(1849434622);
        Object rememberedFirst = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (rememberedFirst == companion.getEmpty()) {
            rememberedFirst = (Function0) () -> doNothing();
            composer.updateRememberedValue(rememberedFirst);
        }
        Function0 firstAction = (Function0) rememberedFirst;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object rememberedSecond = composer.rememberedValue();
        if (rememberedSecond == companion.getEmpty()) {
            rememberedSecond = (Function0) () -> ignoreAction();
            composer.updateRememberedValue(rememberedSecond);
        }
        Function0 secondAction = (Function0) rememberedSecond;
        composer.endReplaceGroup();
        // Passes the sample response and both callbacks, leaves the remaining arguments null, and
        // hands the final two integers to the callee as flags.
        WithdrawOrderPreviewBottomSheetKt.WithdrawOrderPreviewBottomSheet(null, null, null, null, response, null,
                firstAction, secondAction, null, null, composer,
                WithdrawPreviewResponse.$stable << 12 | 0xd80000, 815);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Both helpers return Unit and have no other effect, so the preview's callbacks do nothing
     * when triggered.
     */
    private static final Unit doNothing() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreAction() {
        return Unit.INSTANCE;
    }
}
