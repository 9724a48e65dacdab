/*
 * Composes showRoomPushCard with a fixed sample RoomPushResponse, the value 10 and two remembered
 * callbacks, as a skippable composable lambda body. The sample response nests a RoomPushUser,
 * which nests a RegionConfig.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.RegionConfig;
import com.dratera.biubiuclubchat.data.response.home.RoomPushResponse;
import com.dratera.biubiuclubchat.data.response.home.RoomPushUser;

import gd.N_2;

import wd.a_2;
import wd.p_2;

final class RoomPushPreview implements p_2 {
    public static final RoomPushPreview INSTANCE = new RoomPushPreview();

    /**
     * Both action methods only return N_2.a, so the callbacks have no effect.
     */
    private static final N_2 onDismissAction() {
        return N_2.a;
    }

    private static final N_2 onRetryAction() {
        return N_2.a;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips to the group end when the low two bits of changed are 2 and the composer is
        // skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-699936825, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$RoomPushNotificationKt.lambda$-699936825.<anonymous> (RoomPushNotification.kt:305)");
            }
            // The response is rebuilt on every run of the body because it is not remembered. Only
            // the two callbacks persist across recompositions.
            RoomPushResponse roomPushResponse = new RoomPushResponse("1", null, "Mira's Room", 1234L, 56L, null, new RoomPushUser("1", "Mira", "", 1, "0", null, null, new RegionConfig(null, "Jakarta", null, 0, 13, null), null, null, 864, null), 34, null);
            // Each callback sits in its own replace group with the same key. The two groups must
            // keep this order, since remembered values are read back by position within the
            // composition.
            composer.startReplaceGroup(1849434622);
            Object objRememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // A slot still holding the getEmpty() sentinel means first composition, so the lambda
            // is created and stored once.
            if (objRememberedValue == companion.getEmpty()) {
                objRememberedValue = (a_2) () -> RoomPushPreview.onDismissAction();
                composer.updateRememberedValue(objRememberedValue);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == companion.getEmpty()) {
                objRememberedValue2 = (a_2) () -> RoomPushPreview.onRetryAction();
                composer.updateRememberedValue(objRememberedValue2);
            }
            composer.endReplaceGroup();
            // The first remembered callback goes third in the call and the second goes fourth.
            RoomPushNotification.showRoomPushCard(roomPushResponse, 10, (a_2) objRememberedValue, (a_2) objRememberedValue2, composer, 3504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
