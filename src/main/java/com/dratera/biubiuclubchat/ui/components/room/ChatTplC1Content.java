/*
 * Supplies the Compose preview body for ChatTplC1, rendering it with a single sample mic seat. The
 * untyped invoke unboxes the composer and flags and forwards them to the typed invoke. That method
 * skips when allowed, or otherwise wraps one MicInfo in a list via v_2.e and calls ChatTplC1.
 * ChatTplC1Lambdas wraps INSTANCE under the same key used here for tracing.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import gd.Unit;

import hd.v_2;

import wd.Function2;

final class ChatTplC1Content implements Function2 {
    public static final ChatTplC1Content INSTANCE = new ChatTplC1Content();

    ChatTplC1Content() {
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer it, int $composer) {
        // Skips only when the low two flag bits equal 2 and the composer allows skipping.
        if (((($composer & 3) ^ 2) != 0) || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2118434363, $composer, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplC1Kt.lambda$-2118434363.<anonymous> (ChatTplC1.kt:54)");
            }
            // The one seat is seat 1, with micOpen and voiceEnabled true and animation type 1 but
            // an empty animation URL.
            ChatTplC1Kt.ChatTplC1(v_2.e(new MicInfo(1, 1, true, true, new MicUserInfo("u1", "im_1", "U1", "", "麦位1", new AvatarFrameConfig("", "", "", 1.0f), "", "0", null, 0, 0, "", 1, false, false, false, 0, 67328, null), null, 0, "", "", false, 0L, 1568, null)), null, null, null, null, it, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        it.skipToGroupEnd();
    }
}
