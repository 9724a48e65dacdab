/*
 * Passes text to m8_2.Text_Nvy7gAk, optionally adding a modifier from k_2.c, under Compose's
 * restart-group protocol. The function folds each argument into two bit sets, dirty for the first
 * ten parameters and dirty1 for the other nine, and fills in a default for every parameter whose
 * bit is set in defaults. It then either skips the body or renders. Null or blank text produces
 * nothing but still closes the group. Each exit registers an update scope whose lambda re-enters
 * MarqueeText_w2IS2RY through one of the two rerun helpers.
 */
package app.ui.marquee;

import androidx.compose.material3.m8_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextOverflow;

import core.Unit;

import functions.Function1;

import kotlin.text.s_2;

import ui.unit.TextUnit;

public abstract class MarqueeTextKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void MarqueeText_w2IS2RY(Modifier modifier, String text, boolean marquee, int iterations,
            long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, Composer composer,
            int changed, int changed1, int defaults) {
        // Each parameter owns a three-bit slot starting at bit 1, so ten slots fit in dirty and
        // the remaining nine in dirty1; bit 0 comes from the caller.
        int dirty = changed;
        int dirty1 = changed1;
        // The key 1121534546 is the one later passed to traceEventStart, and each exit path ends
        // this group with endRestartGroup.
        Composer composerStartRestartGroup = composer.startRestartGroup(1121534546);
        // The same pattern repeats for every parameter. A bit in defaults marks the slot 6, with
        // no comparison. Otherwise, if the caller left the slot 0, the composer compares the value
        // and writes 4 for changed or 2 for same. For text, in bits 4–6, a set defaults bit gives
        // 0x30, a new string gives 32 and an equal one gives 16.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        }
        int textDefault = defaults & 2;
        if (textDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerStartRestartGroup.changed(text) ? 32 : 16;
        }
        int marqueeDefault = defaults & 4;
        if (marqueeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerStartRestartGroup.changed(marquee) ? 256 : 128;
        }
        int iterationsDefault = defaults & 8;
        if (iterationsDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerStartRestartGroup.changed(iterations) ? 2048 : 1024;
        }
        int colorDefault = defaults & 0x10;
        if (colorDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerStartRestartGroup.changed(color) ? 16384 : 8192;
        }
        int fontSizeDefault = defaults & 0x20;
        if (fontSizeDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composerStartRestartGroup.changed(fontSize) ? 131072 : 65536;
        }
        int fontStyleDefault = defaults & 0x40;
        if (fontStyleDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerStartRestartGroup.changed(fontStyle) ? 1048576 : 524288;
        }
        int fontWeightDefault = defaults & 0x80;
        if (fontWeightDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerStartRestartGroup.changed(fontWeight) ? 8388608 : 4194304;
        }
        int fontFamilyDefault = defaults & 0x100;
        if (fontFamilyDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerStartRestartGroup.changed(fontFamily) ? 67108864 : 33554432;
        }
        int letterSpacingDefault = defaults & 0x200;
        if (letterSpacingDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composerStartRestartGroup.changed(letterSpacing) ? 536870912 : 268435456;
        }
        // From textDecoration on, the slots restart at bit 1 of dirty1, while the defaults bits
        // continue at 0x400.
        int textDecorationDefault = defaults & 0x400;
        if (textDecorationDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerStartRestartGroup.changed(textDecoration) ? 4 : 2);
        }
        int textAlignDefault = defaults & 0x800;
        if (textAlignDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composerStartRestartGroup.changed(textAlign) ? 32 : 16;
        }
        int lineHeightDefault = defaults & 0x1000;
        if (lineHeightDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= composerStartRestartGroup.changed(lineHeight) ? 256 : 128;
        }
        int overflowDefault = defaults & 0x2000;
        if (overflowDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composerStartRestartGroup.changed(overflow) ? 2048 : 1024;
        }
        int softWrapDefault = defaults & 0x4000;
        if (softWrapDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composerStartRestartGroup.changed(softWrap) ? 16384 : 8192;
        }
        int maxLinesDefault = defaults & 0x8000;
        if (maxLinesDefault != 0) {
            dirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            dirty1 |= composerStartRestartGroup.changed(maxLines) ? 131072 : 65536;
        }
        int minLinesDefault = defaults & 0x10000;
        if (minLinesDefault != 0) {
            dirty1 |= 0x180000;
        } else if ((changed1 & 0x180000) == 0) {
            dirty1 |= composerStartRestartGroup.changed(minLines) ? 1048576 : 524288;
        }
        int onTextLayoutDefault = defaults & 0x20000;
        if (onTextLayoutDefault != 0) {
            dirty1 |= 0xc00000;
        } else if ((changed1 & 0xc00000) == 0) {
            // The callback is compared with changedInstance, by instance, rather than with
            // changed.
            dirty1 |= composerStartRestartGroup.changedInstance(onTextLayout) ? 8388608 : 4194304;
        }
        // style has no static case. When its defaults bit 0x40000 is set, or the composer reports
        // no change, the slot becomes 0x2000000 (same); only a supplied, changed style gives
        // 0x4000000.
        if ((changed1 & 0x6000000) == 0) {
            dirty1 |= (defaults & 0x40000) == 0 && composerStartRestartGroup.changed(style) ? 67108864 : 33554432;
        }
        // The masks take bit 0 and the lowest bit of each slot, and a match needs every slot bit
        // set and bit 0 clear. A slot written as 4 by a change above has that bit clear, and so
        // does a caller's force bit 0 fail the test; either one leads to rendering. Even with a
        // match, the body is skipped only if getSkipping is true.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x2492493) == 38347922 && composerStartRestartGroup.getSkipping()) {
            composerStartRestartGroup.skipToGroupEnd();
        } else {
            composerStartRestartGroup.startDefaults();
            // When bit 0 of changed is set and the stored defaults are still valid, the defaults
            // group is skipped and the arguments are used as passed; otherwise every defaulted
            // parameter gets its value below.
            if ((changed & 1) != 0 && !composerStartRestartGroup.getDefaultsInvalid()) {
                composerStartRestartGroup.skipToGroupEnd();
                if ((defaults & 0x40000) != 0) {
                    // Clearing bits 25–27 drops the same mark given to a defaulted style, leaving
                    // its slot zero.
                    dirty1 &= 0xf1ffffff;
                }
            } else {
                // Defaults are: no text, marquee on with Integer.MAX_VALUE iterations, unspecified
                // color and text units, Clip overflow, soft wrap on, one line at most and at
                // least, and no layout callback.
                if (modifierDefault != 0) {
                    modifier = Modifier.Companion;
                }
                if (textDefault != 0) {
                    text = null;
                }
                if (marqueeDefault != 0) {
                    marquee = true;
                }
                if (iterationsDefault != 0) {
                    iterations = Integer.MAX_VALUE;
                }
                if (colorDefault != 0) {
                    color = Color.Companion.getUnspecified_0d7_KjU();
                }
                if (fontSizeDefault != 0) {
                    fontSize = TextUnit.Companion.getUnspecified_XSAIIZE();
                }
                if (fontStyleDefault != 0) {
                    fontStyle = null;
                }
                if (fontWeightDefault != 0) {
                    fontWeight = null;
                }
                if (fontFamilyDefault != 0) {
                    fontFamily = null;
                }
                if (letterSpacingDefault != 0) {
                    letterSpacing = TextUnit.Companion.getUnspecified_XSAIIZE();
                }
                if (textDecorationDefault != 0) {
                    textDecoration = null;
                }
                if (textAlignDefault != 0) {
                    textAlign = null;
                }
                if (lineHeightDefault != 0) {
                    lineHeight = TextUnit.Companion.getUnspecified_XSAIIZE();
                }
                if (overflowDefault != 0) {
                    overflow = TextOverflow.Companion.getClip_gIe3tQ8();
                }
                if (softWrapDefault != 0) {
                    softWrap = true;
                }
                if (maxLinesDefault != 0) {
                    maxLines = 1;
                }
                if (minLinesDefault != 0) {
                    minLines = 1;
                }
                if (onTextLayoutDefault != 0) {
                    onTextLayout = null;
                }
                // The defaulted style is read from the composer rather than taken from a constant,
                // so its slot is cleared as in the other branch instead of staying marked same.
                if ((defaults & 0x40000) != 0) {
                    style = (TextStyle) composerStartRestartGroup.consume(m8_2.B());
                    dirty1 &= 0xf1ffffff;
                }
            }
            composerStartRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1121534546, dirty, dirty1, "com.example.app.ui.components.common.MarqueeText (MarqueeText.kt:63)");
            }
            // Null or blank text renders nothing
            if (text == null || s_2.t0(text)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // This early exit still ends the restart group and, when a scope comes back,
                // registers a rerun lambda, just as the normal exit does.
                ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
                if (scopeUpdateScopeEndRestartGroup != null) {
                    // The locals are copied into finals because a lambda can capture only
                    // effectively final variables, and the defaults block reassigned the
                    // parameters.
                    final Modifier finalModifier = modifier;
                    final String finalText = text;
                    final boolean finalMarquee = marquee;
                    final int finalIterations = iterations;
                    final long finalColor = color;
                    final long finalFontSize = fontSize;
                    final FontStyle finalFontStyle = fontStyle;
                    final FontWeight finalFontWeight = fontWeight;
                    final FontFamily finalFontFamily = fontFamily;
                    final long finalLetterSpacing = letterSpacing;
                    final TextDecoration finalTextDecoration = textDecoration;
                    final TextAlign finalTextAlign = textAlign;
                    final long finalLineHeight = lineHeight;
                    final int finalOverflow = overflow;
                    final boolean finalSoftWrap = softWrap;
                    final int finalMaxLines = maxLines;
                    final int finalMinLines = minLines;
                    final Function1 finalOnTextLayout = onTextLayout;
                    final TextStyle finalStyle = style;
                    // The lambda passes the original changed, changed1 and defaults rather than
                    // dirty, so the rerun repeats the bit checks above.
                    scopeUpdateScopeEndRestartGroup.updateScope((updateComposer, updateChanged) -> rerunMarqueeText(
                            finalModifier, finalText, finalMarquee, finalIterations, finalColor, finalFontSize,
                            finalFontStyle, finalFontWeight, finalFontFamily, finalLetterSpacing, finalTextDecoration,
                            finalTextAlign, finalLineHeight, finalOverflow, finalSoftWrap, finalMaxLines, finalMinLines,
                            finalOnTextLayout, finalStyle, changed, changed1, defaults, (Composer) updateComposer,
                            (Integer) updateChanged));
                }
                return;
            }
            Modifier marqueeModifier;
            // With marquee true, k_2.c receives iterations, three zeros, null, 0.0f and 62; with
            // marquee false nothing is added. Either way, then appends the result after the
            // caller's modifier.
            if (marquee) {
                marqueeModifier = androidx.compose.foundation.k_2.c(Modifier.Companion, iterations, 0, 0, 0, null, 0.0f, 62, null);
            } else {
                marqueeModifier = Modifier.Companion;
            }
            Modifier modifierThen = modifier.then(marqueeModifier);
            // These arguments realign the slots to the callee's parameter order. shifted moves
            // each slot down one place, so text's bits 4–6 land at 1–3. Color, which the callee
            // takes third, needs dirty >> 6 to move bits 13–15 to 7–9. dirty1 << 27 moves
            // textDecoration from bits 1–3 to 28–30, and dirty1 >> 3 moves textAlign's bits 4–6 to
            // bits 1–3 of the second word. The modifier, marquee and iterations slots are not
            // carried over.
            int shifted = dirty >> 3;
            m8_2.Text_Nvy7gAk(text, modifierThen, color, null, fontSize, fontStyle, fontWeight, fontFamily,
                    letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                    onTextLayout, style, composerStartRestartGroup,
                    shifted & 0xe000000
                    | (shifted & 0xe | dirty >> 6 & 0x380 | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000)
                    | dirty1 << 27 & 0x70000000, dirty1 >> 3 & 0x1fffffe, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The rendered and skipped paths both end the group here and register a rerun through
        // rerunMarqueeTextScoped with the captured values.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup2 = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup2 != null) {
            final Modifier finalModifier = modifier;
            final String finalText = text;
            final boolean finalMarquee = marquee;
            final int finalIterations = iterations;
            final long finalColor = color;
            final long finalFontSize = fontSize;
            final FontStyle finalFontStyle = fontStyle;
            final FontWeight finalFontWeight = fontWeight;
            final FontFamily finalFontFamily = fontFamily;
            final long finalLetterSpacing = letterSpacing;
            final TextDecoration finalTextDecoration = textDecoration;
            final TextAlign finalTextAlign = textAlign;
            final long finalLineHeight = lineHeight;
            final int finalOverflow = overflow;
            final boolean finalSoftWrap = softWrap;
            final int finalMaxLines = maxLines;
            final int finalMinLines = minLines;
            final Function1 finalOnTextLayout = onTextLayout;
            final TextStyle finalStyle = style;
            scopeUpdateScopeEndRestartGroup2.updateScope((updateComposer, updateChanged) -> rerunMarqueeTextScoped(
                    finalModifier, finalText, finalMarquee, finalIterations, finalColor, finalFontSize,
                    finalFontStyle, finalFontWeight, finalFontFamily, finalLetterSpacing, finalTextDecoration,
                    finalTextAlign, finalLineHeight, finalOverflow, finalSoftWrap, finalMaxLines, finalMinLines,
                    finalOnTextLayout, finalStyle, changed, changed1, defaults, (Composer) updateComposer,
                    (Integer) updateChanged));
        }
    }

    /**
     * Re-enters MarqueeText_w2IS2RY with 1 ORed into changed before updateChangedFlags; that bit
     * feeds both the skip test and the defaults check.
     */
    private static final Unit rerunMarqueeText(Modifier modifier, String text, boolean marquee, int iterations,
            long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, int changed,
            int changed1, int defaults, Composer composer, int force) {
        MarqueeText_w2IS2RY(modifier, text, marquee, iterations, color, fontSize, fontStyle, fontWeight, fontFamily,
                letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                onTextLayout, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Makes the same call as rerunMarqueeText; this is the helper that the normal exit path
     * registers.
     */
    private static final Unit rerunMarqueeTextScoped(Modifier modifier, String text, boolean marquee, int iterations,
            long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, int changed,
            int changed1, int defaults, Composer composer, int force) {
        MarqueeText_w2IS2RY(modifier, text, marquee, iterations, color, fontSize, fontStyle, fontWeight, fontFamily,
                letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                onTextLayout, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }
}
