/*
 * Draws the bag tab's 20 dp menu icon in a fixed color, labelled with the localized all-categories
 * string, as the body of the composable lambda held by BagTabSectionSingletons. The generic invoke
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

import app.ui.resources.SafeStringUtils;

import app.ui.res.PainterResourcesKt;

import com.dratera.biubiuclubchat.R;

import ui.unit.Dp;

/* compiled from: BagTabSection.kt */
final class BagTabSectionContent implements Function2 {
    public static final BagTabSectionContent instance = new BagTabSectionContent();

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
            ComposerKt.traceEventStart(437300838, i, -1, "com.dratera.biubiuclubchat.ui.components.bag.ComposableSingletons$BagTabSectionKt.lambda$437300838.<anonymous> (BagTabSection.kt:45)");
        }
        m_2 modifier = v1_2.t(m_2.d0, Dp.h(20));
        Painter painter = PainterResourcesKt.painterResource(R.drawable.icon_menu, composer, 0);
        // Looked up through SafeStringUtils with no format arguments, this string becomes the
        // icon's accessibility label.
        String contentDescription = SafeStringUtils.safeStringResource(R.string.bag_all_categories, new Object[0], composer, 0);
        long color = y0_2.d(4288256409L);
        E1_2.Icon_ww6aTOc_3(painter, contentDescription, modifier, color, composer, 3456, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
