/*
 * Provides an empty room template and a themed preview of it. Each composable opens a restart
 * group with its own key and either draws or skips. It then closes the group, and, when the
 * runtime returns a scope, registers a callback that re-enters the same function for
 * recomposition. The static helpers carry the captured flags into those callbacks. Start and end
 * of the group must stay paired on the same composer on every path.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.theme.ThemeKt;

public abstract class ChatTplEmptyKt {
    /**
     * Restart callback for ChatTplEmpty: it ORs the low bit into the captured flags before
     * updateChangedFlags, so a captured 0 becomes 1.
     */
    private static final Unit ChatTplEmpty$lambda$1(int i, Composer composer, int i2) {
        ChatTplEmpty(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Restart callback for ChatTplEmptyPreview, built the same way from its captured flags.
     */
    private static final Unit ChatTplEmptyPreview$lambda$2(int i, Composer composer, int i2) {
        ChatTplEmptyPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void ChatTplEmpty(Composer composer, final int i) {
        Composer composer2;
        // The group opened here must be closed by endRestartGroup below on both branches, or the
        // composition's groups go out of balance.
        Composer startRestartGroup = composer.startRestartGroup(-677355094);
        // The body runs whenever i is nonzero or skipping is not allowed. Only i equal to 0 on a
        // skipping composer takes the skip branch.
        if (i != 0 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-677355094, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ChatTplEmpty (ChatTplEmpty.kt:9)");
            }
            composer2 = startRestartGroup;
            // The whole template is a bare Box with the default Modifier, so it lays out nothing
            // inside.
            BoxKt.Box(Modifier.Companion, startRestartGroup, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2 = startRestartGroup;
            composer2.skipToGroupEnd();
        }
        // endRestartGroup can return null, in which case no restart callback is registered.
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda captures the original i, so each restart re-enters ChatTplEmpty with
            // those flags passed through the helper.
            endRestartGroup.updateScope((Function2<? super Composer, ? super Integer, Unit>) (Function2<? super Composer, ? super Integer, Unit>) (composer3, i2) -> {
                return ChatTplEmpty$lambda$1(i, composer3, ((Integer) i2).intValue());
            });
        }
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void ChatTplEmptyPreview(Composer composer, final int i) {
        Composer composer2;
        Composer startRestartGroup = composer.startRestartGroup(-566215124);
        // Same skip rule as ChatTplEmpty: only i equal to 0 on a skipping composer skips.
        if (i != 0 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-566215124, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ChatTplEmptyPreview (ChatTplEmpty.kt:15)");
            }
            composer2 = startRestartGroup;
            // The themed content comes from ChatTplEmptyLambdas, and this function only wraps it
            // in BiuTheme.
            ThemeKt.BiuTheme(false, ChatTplEmptyLambdas.INSTANCE.getContent(), startRestartGroup, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2 = startRestartGroup;
            composer2.skipToGroupEnd();
        }
        // A null scope means no restart is registered. Otherwise the callback re-enters this
        // preview with its captured flags.
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((Function2<? super Composer, ? super Integer, Unit>) (Function2<? super Composer, ? super Integer, Unit>) (composer3, i2) -> {
                return ChatTplEmptyPreview$lambda$2(i, composer3, ((Integer) i2).intValue());
            });
        }
    }
}
