/*
 * Builds twelve sample seats and renders them through ChatTplB12Kt.ChatTplB12, as the composable
 * body that ChatTplB12Lambdas wraps under key -746868631. The untyped invoke casts its two
 * arguments to a Composer and an int flag mask and passes them to the typed invoke. The typed
 * invoke returns early when Compose allows skipping, opens a trace section only while tracing is
 * active, draws the seats, and then closes the trace section.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import wd.p_2;

final class ChatTplB12Content implements p_2 {
    public static final ChatTplB12Content INSTANCE = new ChatTplB12Content();

    // Sample seat for the preview; the seat number is the index plus one.
    private static final MicInfo createMicInfo(int i, int i2, String str, int i3, boolean z, boolean z2) {
        // Each id and name is built from i, and each label and value from i + 1, so index 4 gets
        // the value "5000". Of the three trailing flags, the first and third are true only for
        // index 0 and the second only for index 1. The short text is set only below index 3, so
        // index 2 gets "3" and index 3 gets an empty string.
        return new MicInfo(i + 1, i2, z, z2, new MicUserInfo("u" + i, "im_" + i, "U" + i, "", "麦位" + (i + 1), new AvatarFrameConfig("", "", "", 1.0f), "", String.valueOf((i + 1) * 1000), null, 0, 0, str, i3, i == 0, i == 1, i == 0, 0, 67328, null), null, 0, i < 3 ? String.valueOf(i + 1) : "", "", false, 0L, 1568, null);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the flag mask equal 2 and the composer can skip, nothing has
        // changed, so the group is skipped and the earlier output stays.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-746868631, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplB12Kt.lambda$-746868631.<anonymous> (ChatTplB12.kt:83)");
        }
        // Indexes 0 to 11 are passed in order. Indexes 0 and 7 carry an image with mode 1. Indexes
        // 2, 6 and 10 pass 0 as the second argument. Index 3 clears the first boolean and index 4
        // clears the second. The trailing 30 has bits 1 to 4 set, one bit for each null argument
        // left at its default.
        ChatTplB12Kt.ChatTplB12(hd.v_2.r(new MicInfo[]{createMicInfo(0, 1, "https://example.com/mic.gif", 1, true, true), createMicInfo(1, 1, "", 0, true, true), createMicInfo(2, 0, "", 0, true, true), createMicInfo(3, 1, "", 0, false, true), createMicInfo(4, 1, "", 0, true, false), createMicInfo(5, 1, "", 0, true, true), createMicInfo(6, 0, "", 0, true, true), createMicInfo(7, 1, "https://example.com/mic2.gif", 1, true, true), createMicInfo(8, 1, "", 0, true, true), createMicInfo(9, 1, "", 0, true, true), createMicInfo(10, 0, "", 0, true, true), createMicInfo(11, 1, "", 0, true, true)}), null, null, null, null, composer, 0, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
