/*
 * Renders NobleSubscribeSuccessDialog with a NobleInfo built only from literals; the boxed invoke
 * unpacks its arguments and hands them to the typed composable invoke.
 */
package app.noble;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.noble.NobleInfo;
import com.dratera.biubiuclubchat.data.response.noble.NobleWaresConfig;

import gd.N_2;

import hd.v_2;

import java.util.List;

import wd.a_2;
import wd.p_2;

// Shows the subscribe success dialog filled with sample noble data.
final class DialogContentLambda implements p_2 {
    public static final DialogContentLambda INSTANCE = new DialogContentLambda();

    private static final N_2 noOp() {
        return N_2.a;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Compose calls this untyped form, so changed arrives boxed and is read through
        // Number.intValue; N_2.a is returned afterwards in every case.
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer permits skipping;
        // for example, changed 6 gives 6 & 3 = 2, so the group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Key -540854590 matches the one NobleSubscribeSuccessDialogSingletons registers for
            // this lambda.
            ComposerKt.traceEventStart(-540854590, changed, -1,
                    "com.dratera.biubiuclubchat.ui.screen.noble.ComposableSingletons$NobleSubscribeSuccessDialogKt.lambda$-540854590.<anonymous> (NobleSubscribeSuccessDialog.kt:258)");
        }
        List emptyList = v_2.o();
        // Six sample configs: the first is stored directly and the other five go through locals
        // into indexes 1 to 5.
        NobleWaresConfig[] configs = new NobleWaresConfig[6];
        configs[0] = new NobleWaresConfig("type", "id", "\u4e13\u5c5e\u5fbd\u7ae0", "");
        NobleWaresConfig entryBanner = new NobleWaresConfig("type", "id", "\u8fdb\u573a\u6a2a\u5e45", "");
        NobleWaresConfig avatarFrame = new NobleWaresConfig("type", "id", "\u5934\u50cf\u6846", "");
        NobleWaresConfig card = new NobleWaresConfig("type", "id", "\u4e13\u5c5e\u5361\u7247", "");
        NobleWaresConfig bubble = new NobleWaresConfig("type", "id", "\u4e13\u5c5e\u6c14\u6ce1", "");
        NobleWaresConfig benefits = new NobleWaresConfig("type", "id", "8\u4e2a\u6743\u76ca", "");
        configs[1] = entryBanner;
        configs[2] = avatarFrame;
        configs[3] = card;
        configs[4] = bubble;
        configs[5] = benefits;
        List waresConfigs = v_2.r(configs);
        NobleInfo info = new NobleInfo(1, "VIP1", "", null, null, "1,2,3", emptyList, waresConfigs, 24, null);
        composer.startReplaceGroup(1849434622);
        Object remembered = composer.rememberedValue();
        // The dismiss callback is built only on the first composition and kept in the composer
        // slot, so recompositions reuse one instance; it does nothing but return N_2.a.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (a_2) () -> noOp();
            composer.updateRememberedValue(remembered);
        }
        a_2 dismissAction = (a_2) remembered;
        composer.endReplaceGroup();
        NobleSubscribeSuccessDialogKt.NobleSubscribeSuccessDialog(info, 8, dismissAction, composer, NobleInfo.$stable | 0x1b0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
