/*
 * Renders the ChatTplA22 layout with twenty-two placeholder seats, as a composable lambda body
 * reached through the single INSTANCE. The untyped invoke casts the composer and flags and calls
 * the typed invoke. The typed invoke either skips, or fills a list with createMicInfo and passes
 * it to ChatTplA22Kt.ChatTplA22. ChatTplA22Lambda wraps INSTANCE under the key this body traces
 * with.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ChatTplA22Content implements Function2 {
    public static final ChatTplA22Content INSTANCE = new ChatTplA22Content();

    /**
     * 生成测试用麦位信息
     */
    private static final MicInfo createMicInfo(int index) {
        // seatNum is one-based and serves as both the label suffix and the MicInfo id. Index 21
        // gives "麦位22" and id 22, while the user strings keep the zero-based index, as in "u21".
        int seatNum = index + 1;
        MicUserInfo micUserInfo = new MicUserInfo(
                "u" + index,
                "im_" + index,
                "U" + index,
                "",
                "麦位" + seatNum,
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
        // The room argument is null here, so the layout receives seats without a room object.
        return new MicInfo(
                seatNum,
                1,
                true,
                true,
                micUserInfo,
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
        // Skipping needs both conditions: the low two bits of $changed must equal 2, and the
        // composer must allow it. For $changed 2 with skipping off, the list is still built.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-570365523, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplA22Kt.lambda$-570365523.<anonymous> (ChatTplA22.kt:148)");
            }
            // The list holds exactly twenty-two seats, with ids 1 to 22 in order.
            List<MicInfo> listMics = new ArrayList<>(22);
            for (int i = 0; i < 22; i++) {
                listMics.add(createMicInfo(i));
            }
            ChatTplA22Kt.ChatTplA22(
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
