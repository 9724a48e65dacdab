/*
 * Draws the dropdown's 20 dp up-arrow icon in a fixed color with no content description, as the
 * body of the composable lambda held by BagCategoriesDropdownSingletons. The generic invoke
 * unpacks the composer and change mask and forwards them to the typed invoke.
 */
package app.ui.bag;

import app.functions.Function2;
import app.lang.Unit;
import app.painter.Painter;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.material3.E1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.y0_2;
import androidx.compose.ui.m_2;

import app.ui.res.PainterResourcesKt;

import com.dratera.biubiuclubchat.R;

import ui.unit.Dp;

/* compiled from: BagCategoriesDropdown.kt */
final class BagCategoriesDropdownContent implements Function2 {
    public static final BagCategoriesDropdownContent instance = new BagCategoriesDropdownContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Bridges the untyped Function2 call, where the change mask arrives as a Number.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low two bits equal 2 and the composer allows skipping, nothing changed, so the
        // group is skipped and its previous output kept.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and end sit behind the same check so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-57008683, i, -1, "com.dratera.biubiuclubchat.ui.components.bag.ComposableSingletons$BagCategoriesDropdownKt.lambda$-57008683.<anonymous> (BagCategoriesDropdown.kt:112)");
        }
        Painter painter = PainterResourcesKt.painterResource(R.drawable.icon_arrow_up, composer, 0);
        long color = y0_2.d(4290624957L);
        // A null content description leaves the icon without an accessibility label.
        E1_2.Icon_ww6aTOc_3(painter, null, v1_2.t(m_2.d0, Dp.h(20)), color, composer, 3504, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
