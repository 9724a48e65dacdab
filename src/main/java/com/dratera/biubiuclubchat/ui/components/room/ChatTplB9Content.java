/*
 * Supplies the Compose preview body for ChatTplB9: a singleton that, given a composer and change
 * flags, builds nine sample mic seats and renders ChatTplB9 with them. The untyped invoke unboxes
 * its arguments and forwards them to the typed composable invoke. That method either skips or
 * builds the seats through createMicInfo$default, which fills masked arguments with defaults
 * before createMicInfo assembles each MicInfo and MicUserInfo. ChatTplB9Lambdas wraps INSTANCE in
 * a composable lambda under the same key used for tracing here.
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

final class ChatTplB9Content implements Function2 {
    public static final ChatTplB9Content INSTANCE = new ChatTplB9Content();

    ChatTplB9Content() {
    }

    // Builds a sample mic seat for the preview.
    private static final MicInfo createMicInfo(int index, int micState, String animationUrl, int animationType, boolean micOpen, boolean voiceEnabled) {
        // Seats are numbered from one, so index 0 becomes seat 1 with seat name "麦位1".
        int seat = index + 1;
        String userId = "u" + index;
        String nickname = "U" + index;
        String seatName = "麦位" + seat;
        String imId = "im_" + index;
        // The score scales with the seat number; for example, index 2 gives seat 3 and score
        // "3000".
        String score = String.valueOf(seat * 1000);
        AvatarFrameConfig config = new AvatarFrameConfig("", "", "", 1.0F);
        MicUserInfo info = new MicUserInfo(userId, imId, nickname, "", seatName, config, "", score, null, 0, 0, animationUrl, animationType, index == 0, index == 1,
                index == 0, 0, 67328, null);
        // Only indices 0 to 2 get a label, which is their seat number; every later seat gets an
        // empty string.
        String label = index < 3 ? String.valueOf(seat) : "";
        return new MicInfo(seat, micState, micOpen, voiceEnabled, info, null, 0, label, "", false, 0L, 1568, null);
    }

    // Uses the default value for every argument whose bit is set in mask.
    static MicInfo createMicInfo$default(int index, int micState, String animationUrl, int animationType, boolean micOpen, boolean voiceEnabled, int mask, Object marker) {
        // Bit 2 forces micState to 1, bit 4 forces the URL to empty, and bit 8 forces the type to
        // 0. Bits 0x10 and 0x20 force micOpen and voiceEnabled to true, and index has no bit. For
        // example, mask 60 keeps only index and micState as passed, while mask 44 leaves micOpen
        // as passed, false.
        return createMicInfo(index, (mask & 2) != 0 ? 1 : micState, (mask & 4) != 0 ? "" : animationUrl, (mask & 8) != 0 ? 0 : animationType,
                (mask & 0x10) != 0 ? true : micOpen, (mask & 0x20) != 0 ? true : voiceEnabled);
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer it, int $composer) {
        // The body runs unless the low two flag bits equal 2 and the composer allows skipping; in
        // that case skipToGroupEnd keeps the previous output.
        if (((($composer & 3) ^ 2) != 0) || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-76351835, $composer, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplB9Kt.lambda$-76351835.<anonymous> (ChatTplB9.kt:82)");
            }
            // Mask 48 keeps the GIF URL and type 1 for indices 0 and 7. Mask 44 leaves index 3
            // with micOpen false, mask 28 leaves index 4 with voiceEnabled false, and indices 2
            // and 6 pass micState 0.
            ChatTplB9Kt.ChatTplB9(v_2.r(new MicInfo[]{createMicInfo$default(0, 1, "https://example.com/mic.gif", 1, false, false, 48, null), createMicInfo$default(1, 1, null, 0, false, false, 60, null), createMicInfo$default(2, 0, null, 0, false, false, 60, null), createMicInfo$default(3, 1, null, 0, false, false, 44, null), createMicInfo$default(4, 1, null, 0, false, false, 28, null), createMicInfo$default(5, 1, null, 0, false, false, 60, null), createMicInfo$default(6, 0, null, 0, false, false, 60, null), createMicInfo$default(7, 1, "https://example.com/mic2.gif", 1, false, false, 48, null), createMicInfo$default(8, 1, null, 0, false, false, 60, null)}), null, null, null, null, it, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        it.skipToGroupEnd();
    }
}
