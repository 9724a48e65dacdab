/*
 * Provides one shared composable lambda, built once in a static field and returned by
 * getComposable, whose content passes fixed texts and remembered no-op confirm and dismiss
 * callbacks to ConfirmationDialogKt.ConfirmationDialogContent. The content unpacks untyped
 * arguments, may skip, and traces only while tracing is on.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmationDialogSingletons {
    public static final ConfirmationDialogSingletons INSTANCE = new ConfirmationDialogSingletons();

    private static Function2 composable = ComposableLambdaKt.composableLambdaInstance(2147319746, false, ConfirmationDialogContent.INSTANCE);

    public final Function2 getComposable() {
        return composable;
    }

    static final class ConfirmationDialogContent implements Function2 {
        public static final ConfirmationDialogContent INSTANCE = new ConfirmationDialogContent();

        public ConfirmationDialogContent() {
        }

        private static final Unit onConfirmPreview() {
            return Unit.INSTANCE;
        }
        private static final Unit onDismissPreview() {
            return Unit.INSTANCE;
        }

        /**
         * Untyped entry: casts to Composer and Number, forwards the int flags, and always returns
         * Unit.
         */
        @Override
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer composer, int i) {
            // Skips when flags & 3 equals 2 and the composer allows skipping; flags 6 give 6 & 3 =
            // 2.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }


            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2147319746, i, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$ConfirmationDialogKt.lambda$2147319746.<anonymous> (ConfirmationDialog.kt:174)");
            }

            // First composition finds the empty marker and stores a new callback; later ones reuse
            // it, so the same Function0 instance is passed each time.
            composer.startReplaceGroup(1849434622);
            Object rememberedConfirm = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedConfirm == companion.getEmpty()) {
                rememberedConfirm = (Function0) () -> onConfirmPreview();
                composer.updateRememberedValue(rememberedConfirm);
            }
            Function0 confirmAction = (Function0) rememberedConfirm;
            composer.endReplaceGroup();


            // A second group with the same key gets its own slot, so the dismiss callback stays
            // apart from the confirm one.
            composer.startReplaceGroup(1849434622);
            Object rememberedDismiss = composer.rememberedValue();
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0) () -> onDismissPreview();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 dismissAction = (Function0) rememberedDismiss;
            composer.endReplaceGroup();

            // Title, message and button labels are fixed; the two trailing integers pass through
            // unchanged.
            ConfirmationDialogKt.ConfirmationDialogContent(
                    "确认操作",
                    "这是一个重要的操作，请确认是否继续？",
                    null,
                    "确认",
                    "取消",
                    false,
                    null,
                    confirmAction,
                    dismissAction,
                    composer,
                    113273910,
                    100
            );

            // Ends the trace opened above under the same guard.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
