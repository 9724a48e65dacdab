/*
 * Draws a drawable resource, given by id, as an image stretched to fill a box shaped by v1_2.h and
 * aspectRatio. Because the id is its first argument, RoomRankSingletons exposes it as a Function3.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.v1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class RoomRankIconLambda implements Function3 {
    public static final RoomRankIconLambda INSTANCE = new RoomRankIconLambda();

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke(((Number) obj).intValue(), (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(int resId, Composer composer, int changed) {
        // When the caller left the id's change bits unset, asks the composer whether resId differs
        // from last time and records 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(resId) ? 4 : 2;
        }
        // Skipping needs the result of the mask to be 18, so the id bits must read 2 with the 16
        // bit also set, plus a skipping composer; a changed id gives 4 and always recomposes.
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(146208112, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomRankKt.lambda$146208112.<anonymous> (RoomRank.kt:164)");
        }
        // changed & 14 forwards the id's change bits to painterResource; FillBounds stretches the
        // image to the bounds without keeping its own aspect ratio, and the null description
        // leaves it unlabelled for accessibility.
        ImageKt.Image(PainterResources_androidKt.painterResource(resId, composer, changed & 14), null, AspectRatioKt.aspectRatio$default(v1_2.h(Modifier.Companion, 0.0f, 1, null), 0.89928055f, false, 2, null), null, ContentScale.Companion.getFillBounds(), 0.0f, null, composer, 25008, 104);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
