/*
 * Renders RoomMainArea with sixteen placeholder seats and a voice category, as a composable lambda
 * body reached through the single INSTANCE. The untyped invoke casts the composer and flags for
 * the typed invoke. The typed invoke either skips or builds the seats with createMicInfo. It then
 * calls RoomMainAreaKt.RoomMainArea, passing only the seat list and a CateInfo, with every other
 * parameter left null. RoomMainAreaLambda wraps INSTANCE under the same key as the trace event
 * here.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType;
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.CateInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class RoomMainAreaContent implements Function2 {
    public static final RoomMainAreaContent INSTANCE = new RoomMainAreaContent();

    private static final MicInfo createMicInfo(int index) {
        // micId is one-based and used for both the label and the MicInfo id. Index 7 gives user
        // strings "u7", "im_7" and "U7", the label "麦位8" and id 8.
        int micId = index + 1;
        MicUserInfo micUser = new MicUserInfo(
                "u" + index,
                "im_" + index,
                "U" + index,
                "",
                "麦位" + micId,
                new AvatarFrameConfig("", "", "", 1.0f),
                "",
                "0",
                null,
                0,
                0,
                "",
                1,
                false,
                false,
                false,
                0,
                67328,
                null
        );
        // The room argument is null, so these seats reach the layout without a room object.
        return new MicInfo(
                micId,
                1,
                true,
                true,
                micUser,
                null,
                0,
                "",
                "",
                false,
                0L,
                1568,
                null
        );
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless the arguments are a Composer and a Number, and
        // the result is always Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping. For $changed 0 it always runs.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1310113283, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMainAreaKt.lambda$-1310113283.<anonymous> (RoomMainArea.kt:440)");
            }
            // Exactly sixteen seats are built in index order on every run that is not skipped.
            List<MicInfo> seats = new ArrayList<>(16);
            for (int i = 0; i < 16; i++) {
                seats.add(createMicInfo(i));
            }
            // The seats go in the second position, and the first position is null.
            RoomMainAreaKt.RoomMainArea(
                    null,
                    seats,
                    new CateInfo("voice", RoomTemplateType.VOICE_A.getTag()),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    $composer,
                    0,
                    0,
                    0,
                    2097145
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
