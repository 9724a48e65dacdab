/*
 * Renders the ChatTplA16 layout with sixteen placeholder seats, as a composable lambda body
 * reached through the single INSTANCE. The untyped invoke casts its arguments and delegates to the
 * typed invoke. The typed invoke either skips, or builds sixteen MicInfo values with createMicInfo
 * and passes them to ChatTplA16Kt.ChatTplA16. ChatTplA16Lambda wraps INSTANCE under the key used
 * in this trace event.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicRoom;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ChatTplA16Content implements Function2 {
    public static final ChatTplA16Content INSTANCE = new ChatTplA16Content();

    private static final MicInfo createMicInfo(int index) {
        // position is one-based and serves as both the label suffix and the MicInfo id. Index 0
        // gives "麦位1" with id 1, and index 15 gives "麦位16" with id 16, while the user strings keep
        // the zero-based index, as in "u15".
        int position = index + 1;
        MicUserInfo micUserInfo = new MicUserInfo(
                "u" + index,
                "im_" + index,
                "U" + index,
                "",
                "麦位" + position,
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
        // Each seat gets its own MicRoom built with 1 and two nulls, rather than sharing one
        // object.
        MicRoom micRoom = new MicRoom(null, 1, null);
        return new MicInfo(
                position,
                1,
                true,
                true,
                micUserInfo,
                micRoom,
                0,
                "",
                "",
                false,
                0L,
                1536,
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
        // The body is skipped only when $changed has low bits equal to 2 and the composer reports
        // it may skip. Any other value, such as 0, runs the body.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2047697693, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplA16Kt.lambda$-2047697693.<anonymous> (ChatTplA16.kt:159)");
            }
            // The capacity matches the loop bound, so the list holds exactly sixteen seats in
            // index order.
            List<MicInfo> listMics = new ArrayList<>(16);
            for (int i = 0; i < 16; i++) {
                listMics.add(createMicInfo(i));
            }
            ChatTplA16Kt.ChatTplA16(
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
