/*
 * Holds six composable lambdas, each built once when the class loads and kept in a static field,
 * so callers get the same instance every time instead of a fresh lambda per composition. Three of
 * them render price list content by calling renderPriceListContent with fixed arguments and
 * remembered no-op callbacks. The other three wrap one of those content lambdas in
 * CustomBottomDialogWithTopBar, under a title read from the agent_price_list string resource. A
 * dialog lambda reaches its content through an INSTANCE getter at composition time, so content and
 * dialog are linked only through these getters. Each lambda runs the same sequence: skip check,
 * optional trace start, remembered callbacks, the call, then trace end.
 */
package ui.components.agent;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.resources.SafeStringUtils;

import com.dratera.biubiuclubchat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.components.CustomBottomDialogKt;

// Cached composable lambdas used by the price list bottom sheet.
public final class PriceListComposables {
    /**
     * Singleton through which the dialog lambdas look up their content lambdas; those lookups run
     * only when a lambda is invoked, not during static initialization, so the order of the fields
     * below does not affect them.
     */
    public static final PriceListComposables INSTANCE = new PriceListComposables();
    /**
     * Content with an image address: remembers two separate no-op callbacks and passes them as the
     * third and fourth arguments of renderPriceListContent, leaving the fifth null.
     */
    private static Function2 imagePriceListContent = ComposableLambdaKt.composableLambdaInstance(-1302861814, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onImageSheetDismiss;
            Function0 onImageSheetRetry;
            // Skips the whole body when the low two bits of changed equal 2 and the composer
            // allows skipping; for example changed = 2 gives 2 & 3 = 2 and can skip, while changed
            // = 3 gives 3 and always runs. Returning here comes before traceEventStart, so no
            // unmatched traceEventEnd is emitted.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Tracing calls are paired: the start here fires only while a trace is active, and the
            // end below checks the same condition.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1302861814, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$-1302861814.<anonymous> (PriceListBottomSheet.kt:391)");
            }
            String imageUrl = "https://example.com/price-list.jpg";
            // Positional remember: on first composition the slot holds the Empty marker, so a
            // no-op lambda is created and stored; later recompositions read that same object back,
            // keeping the callback identity stable so the callee does not see a changed argument.
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onImageSheetDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onImageSheetDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            // Reusing the same group key is fine because groups are matched by position; the
            // dismiss and retry slots are read in this order on every pass, and reordering them or
            // skipping one conditionally would hand back the other's stored value.
            composer.startReplaceGroup(1849434622);
            Object rememberedRetry = composer.rememberedValue();
            if (rememberedRetry == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onImageSheetRetry = created;
                composer.updateRememberedValue(created);
            } else {
                onImageSheetRetry = (Function0) rememberedRetry;
            }
            composer.endReplaceGroup();
            // Both callbacks do nothing, so any dismiss or retry routed through them has no effect
            // from this lambda.
            PriceListBottomSheetKt.renderPriceListContent(imageUrl, false, onImageSheetDismiss, onImageSheetRetry, null, composer, 3510, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        // Bridge for the untyped Function2 interface: casts the first argument to Composer and
        // unwraps the second from Number, so a caller passing other types gets a
        // ClassCastException; the result is always Unit.
        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Empty-content variant: passes an empty first argument, leaves the third and fourth arguments
     * null and supplies its single remembered no-op callback in the fifth position instead.
     */
    private static Function2 emptyPriceListContent = ComposableLambdaKt.composableLambdaInstance(-1756895454, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onEmptySheetDismiss;
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1756895454, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$-1756895454.<anonymous> (PriceListBottomSheet.kt:374)");
            }
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onEmptySheetDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onEmptySheetDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            PriceListBottomSheetKt.renderPriceListContent("", false, null, null, onEmptySheetDismiss, composer, 24630, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Dialog shown with the image content: the same remember pattern yields a stable no-op dismiss
     * callback, and the dialog body is the imagePriceListContent lambda.
     */
    private static Function2 imagePriceListDialog = ComposableLambdaKt.composableLambdaInstance(-179598852, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onDialogDismiss;
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179598852, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$-179598852.<anonymous> (PriceListBottomSheet.kt:387)");
            }
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onDialogDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onDialogDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            // The title is resolved during composition through SafeStringUtils with an empty
            // format-argument array; every optional slot is null or false, and the body lambda is
            // fetched from INSTANCE each time this runs rather than when the class loads.
            CustomBottomDialogKt.CustomBottomDialogWithTopBar_RLIdRnk(onDialogDismiss, false, SafeStringUtils.safeStringResource(R.string.agent_price_list, new Object[0], composer, 0), null, null, null, null, null, null, false, false, false, PriceListComposables.INSTANCE.getImagePriceListContent(), composer, 6, 384, 4090);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Same dialog and title as the one above, but its body is emptyPriceListContent.
     */
    private static Function2 emptyPriceListDialog = ComposableLambdaKt.composableLambdaInstance(-634498540, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onAltDialogDismiss;
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-634498540, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$-634498540.<anonymous> (PriceListBottomSheet.kt:370)");
            }
            // As in every lambda here, the remembered callback sits in its own replace group, so
            // its slot keeps a fixed position within this lambda across recompositions.
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onAltDialogDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onAltDialogDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            CustomBottomDialogKt.CustomBottomDialogWithTopBar_RLIdRnk(onAltDialogDismiss, false, SafeStringUtils.safeStringResource(R.string.agent_price_list, new Object[0], composer, 0), null, null, null, null, null, null, false, false, false, PriceListComposables.INSTANCE.getEmptyPriceListContent(), composer, 6, 384, 4090);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Differs from emptyPriceListContent only in passing true instead of false as the second
     * argument of renderPriceListContent.
     */
    private static Function2 altEmptyPriceListContent = ComposableLambdaKt.composableLambdaInstance(229496849, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onEmptyAltSheetDismiss;
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(229496849, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$229496849.<anonymous> (PriceListBottomSheet.kt:409)");
            }
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onEmptyAltSheetDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onEmptyAltSheetDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            PriceListBottomSheetKt.renderPriceListContent("", true, null, null, onEmptyAltSheetDismiss, composer, 24630, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Dialog that pairs the shared title with altEmptyPriceListContent; apart from the body it
     * matches the other two dialogs argument for argument.
     */
    private static Function2 altEmptyPriceListDialog = ComposableLambdaKt.composableLambdaInstance(816139907, false, new Function2() {
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public void invoke(Composer composer, int changed) {
            Function0 onTopBarDialogDismiss;
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(816139907, changed, -1, "com.dratera.biubiuclubchat.ui.components.agent.ComposableSingletons$PriceListBottomSheetKt.lambda$816139907.<anonymous> (PriceListBottomSheet.kt:405)");
            }
            composer.startReplaceGroup(1849434622);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                Function0 created = () -> Unit.INSTANCE;
                onTopBarDialogDismiss = created;
                composer.updateRememberedValue(created);
            } else {
                onTopBarDialogDismiss = (Function0) remembered;
            }
            composer.endReplaceGroup();
            CustomBottomDialogKt.CustomBottomDialogWithTopBar_RLIdRnk(onTopBarDialogDismiss, false, SafeStringUtils.safeStringResource(R.string.agent_price_list, new Object[0], composer, 0), null, null, null, null, null, null, false, false, false, PriceListComposables.INSTANCE.getAltEmptyPriceListContent(), composer, 6, 384, 4090);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * Each getter returns the single instance stored at class load, so repeated calls yield the
     * same object and composition sees no new lambda.
     */
    public final Function2 getImagePriceListContent() {
        return imagePriceListContent;
    }

    public final Function2 getEmptyPriceListContent() {
        return emptyPriceListContent;
    }

    /**
     * Dialog getters return lambdas that already embed their content, so a caller needs only this
     * one object to show the sheet.
     */
    public final Function2 getImagePriceListDialog() {
        return imagePriceListDialog;
    }

    public final Function2 getEmptyPriceListDialog() {
        return emptyPriceListDialog;
    }

    /**
     * Returns the body used by altEmptyPriceListDialog, which calls this getter each time it
     * composes.
     */
    public final Function2 getAltEmptyPriceListContent() {
        return altEmptyPriceListContent;
    }

    /**
     * Returns the dialog built around the true-flag empty content; like the other getters it hands
     * out the cached instance without creating a new one.
     */
    public final Function2 getAltEmptyPriceListDialog() {
        return altEmptyPriceListDialog;
    }
}
