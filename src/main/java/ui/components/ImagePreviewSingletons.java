/*
 * Provides one shared composable lambda, built once in a static field and returned by
 * getComposable, whose content loads the back drawable and its description string and passes them
 * with a white color to E1_2.Icon_ww6aTOc_3. Before that it unpacks untyped arguments and may
 * skip.
 */
package ui.components;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.material3.E1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.w0_2;
import androidx.compose.ui.m_2;

import app.painter.Painter;
import app.ui.resources.SafeStringUtils;

import res.PainterResourcesKt;

import com.dratera.biubiuclubchat.R;

import kotlin.Unit;

import ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class ImagePreviewSingletons {
    public static final ImagePreviewSingletons INSTANCE = new ImagePreviewSingletons();

    private static Function2 composable = ComposableLambdaKt.composableLambdaInstance(-357889483, false, BackIconContent.INSTANCE);

    public final Function2 getComposable() {
        return composable;
    }

    static final class BackIconContent implements Function2 {
        public static final BackIconContent INSTANCE = new BackIconContent();

        public BackIconContent() {
        }

        /**
         * Casts the arguments to Composer and Number, forwards the int flags and always returns
         * Unit.
         */
        @Override
        public Object invoke(Object o, Object o2) {
            invoke((Composer) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer composer, int i) {
            // Skips when flags & 3 equals 2 and the composer allows it; flags 2 give 2 & 3 = 2.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-357889483, i, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$ImagePreviewDialogKt.lambda$-357889483.<anonymous> (ImagePreviewDialog.kt:90)");
            }

            // Both resources are resolved on each run of the body; the description takes no format
            // arguments.
            Painter painterResource = PainterResourcesKt.painterResource(R.drawable.icon_back, composer, 0);
            String safeStringResource = SafeStringUtils.safeStringResource(R.string.cd_back, new Object[0], composer, 0);
            // The modifier is v1_2.t over m_2.d0 with 24 dp; the trailing integers pass through
            // unchanged.
            E1_2.Icon_ww6aTOc_3(
                    painterResource,
                    safeStringResource,
                    v1_2.t(m_2.d0, Dp.of(24)),
                    w0_2.b.getWhite_0d7_KjU(),
                    composer,
                    3456,
                    0
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
