/*
 * Renders the ChatTplA10 layout with ten placeholder seats, as a composable lambda body reached
 * through the single INSTANCE. The untyped invoke unpacks the composer and flags and hands them to
 * the typed invoke. The typed invoke either skips, or builds the seat list with createMicInfo and
 * passes it to ChatTplA10Kt.ChatTplA10. ChatTplA10Lambda wraps INSTANCE under the same key this
 * body reports in its trace event.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicRoom;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ChatTplA10Content implements Function2 {
    public static final ChatTplA10Content INSTANCE = new ChatTplA10Content();

    /**
     * Builds one occupied seat from its index. For micId 3 the user strings are "u3", "im_3" and
     * "U3" and the label is "麦位4", but the MicInfo id stays 3. Ids therefore run 0 to 9 while
     * labels run 1 to 10.
     */
    private static final MicInfo createMicInfo(int micId) {
        MicUserInfo micUserInfo = new MicUserInfo(
                "u" + micId,
                "im_" + micId,
                "U" + micId,
                "",
                "麦位" + (micId + 1),
                new AvatarFrameConfig("", "", "", 1.0f),
                "",
                "0",
                "0",
                0,
                0,
                "",
                1,
                false,
                false,
                false,
                0
        );
        return new MicInfo(
                micId,
                1,
                true,
                true,
                micUserInfo,
                new MicRoom(),
                0,
                "",
                "",
                false,
                0L
        );
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless the caller passes a Composer and a Number, and
        // the result is always Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping. For $changed 0 the test is false and the seats are rebuilt.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-467119377, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplA10Kt.lambda$-467119377.<anonymous> (ChatTplA10.kt:137)");
            }
            // The list is rebuilt on every run that is not skipped, and it holds exactly ten
            // seats, indices 0 to 9.
            List<MicInfo> listMics = new ArrayList<>(10);
            for (int i = 0; i < 10; i++) {
                listMics.add(createMicInfo(i));
            }
            ChatTplA10Kt.ChatTplA10(
                    listMics,
                    null,
                    null,
                    null,
                    null,
                    $composer,
                    0,
                    30
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
