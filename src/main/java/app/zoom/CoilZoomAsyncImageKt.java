/*
 * Two composables fill in default arguments and forward to CoilZoomAsyncImage overloads, adding an
 * ImageLoader obtained from the current Android Context as the third argument. Each resolves
 * defaults from the $default bitmask and rewrites the $changed words, which hold one three-bit
 * slot per parameter, so the slots line up with the callee's longer parameter list. The first
 * forwards directly. The second opens a restart group, can skip when no argument changed, and
 * registers a lambda through invokeCoilZoomAsyncImage so recomposition reruns it with the values
 * it resolved.
 */
package app.zoom;

import L0.d_2;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.x0_2;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil3.B_2;
import coil3.ImageLoader;

import gd.N_2;

import zoom.scrollbar.c_2;

import wd.l_2;

public abstract class CoilZoomAsyncImageKt {
    /**
     * There is no restart group and no skip check here, so each call resolves the defaults and
     * calls the callee. Bit n of $default stands for parameter n counted from zero: model (0x1)
     * and contentDescription (0x2) are not checked, and modifier starts at 0x4.
     */
    @Composable
    public static final void CoilZoomAsyncImage_nmK0i78(Object model, String contentDescription, Modifier modifier, d_2 placeholder, d_2 error, d_2 fallback, l_2 onLoading, l_2 onSuccess, l_2 onError, Alignment alignment, ContentScale contentScale, float alpha, x0_2 colorFilter, int filterQuality, CoilZoomState zoomState, c_2 scrollBarSpec, l_2 onZoomChanged, l_2 onSubsamplingChanged, Composer composer, int $changed, int $changed1, int $default) {
        // Bits of $default mark parameters that take their default value.
        Modifier modifier1 = ($default & 4) != 0 ? Modifier.d0 : modifier;
        d_2 placeholder1;
        if (($default & 8) != 0) {
            placeholder1 = null;
        } else {
            placeholder1 = placeholder;
        }
        d_2 error1;
        if (($default & 0x10) != 0) {
            error1 = null;
        } else {
            error1 = error;
        }
        // fallback defaults to the already resolved error value, not to null. Passing only an
        // error painter makes it the fallback too, and with 0x10 and 0x20 both set fallback ends
        // up null.
        d_2 fallback1 = ($default & 0x20) != 0 ? error1 : fallback;
        l_2 onLoading1 = ($default & 0x40) != 0 ? null : onLoading;
        l_2 onSuccess1 = ($default & 0x80) != 0 ? null : onSuccess;
        l_2 onError1 = ($default & 0x100) != 0 ? null : onError;
        Alignment alignment1 = ($default & 0x200) != 0 ? Alignment.a.getCenter() : alignment;
        ContentScale contentScale1 = ($default & 0x400) != 0 ? ContentScale.a.getFit() : contentScale;
        float alpha1 = ($default & 0x800) != 0 ? 1.0F : alpha;
        x0_2 colorFilter1 = ($default & 0x1000) != 0 ? null : colorFilter;
        int filterQuality1 = ($default & 0x2000) != 0 ? DrawScope.g0.getDefaultFilterQuality_f_v9h1I() : filterQuality;
        l_2 onSubsamplingChanged1;
        CoilZoomState zoomState1;
        // onSubsamplingChanged1 is nulled on both branches and only replaced at bit 0x20000 below;
        // this test only chooses between a remembered zoom state and the given one. $default 3
        // makes both of rememberCoilZoomState's parameters take their defaults.
        if (($default & 0x4000) != 0) {
            onSubsamplingChanged1 = null;
            zoomState1 = CoilZoomStateKt.rememberCoilZoomState(null, null, composer, 0, 3);
        } else {
            onSubsamplingChanged1 = null;
            zoomState1 = zoomState;
        }
        c_2 scrollBarSpec1 = ($default & 0x8000) != 0 ? c_2.d.getDefault() : scrollBarSpec;
        l_2 onZoomChanged1 = ($default & 0x10000) != 0 ? null : onZoomChanged;
        if (($default & 0x20000) == 0) {
            onSubsamplingChanged1 = onSubsamplingChanged;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1849407476, $changed, $changed1, "com.github.panpf.zoomimage.CoilZoomAsyncImage (SingletonCoilZoomAsyncImage.kt:102)");
        }
        // The Context is read from a composition local through composer.consume and handed to
        // B_2.a; the result is the extra third argument of the callee.
        ImageLoader imageLoader = B_2.a((Context) composer.consume(AndroidCompositionLocals_androidKt.f()));
        // Shifting a word left by three bits moves each slot up one parameter, because the callee
        // inserts imageLoader third. For example, modifier's slot 0x380 becomes 0x1c00, modifier's
        // slot in the callee. $changed & 0x7e keeps model and contentDescription in place, and
        // 0x380 is never taken from the shifted word, so imageLoader's slot stays zero. $changed
        // >> 27 & 0xe moves alignment's slot 0x70000000, which would fall off the word, into the
        // first slot of the second word, where the callee's eleventh parameter alignment sits.
        int shifted = $changed << 3;
        int shifted1 = $changed1 << 3;
        CoilZoomAsyncImage.CoilZoomAsyncImage_XSgcHvQ(model, contentDescription, imageLoader, modifier1, placeholder1, error1, fallback1, onLoading1, onSuccess1, onError1, alignment1, contentScale1, alpha1, colorFilter1, filterQuality1, zoomState1, scrollBarSpec1, onZoomChanged1, onSubsamplingChanged1, composer,
                shifted & 0x70000000 | (shifted & 0x1c00 | $changed & 0x7e | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000
                | shifted & 0xe000000),
                $changed >> 27 & 0xe | shifted1 & 0x70 | shifted1 & 0x380 | shifted1 & 0x1c00 | shifted1 & 0xe000 | shifted1 & 0x70000 | shifted1 & 0x380000
                | shifted1 & 0x1c00000 | shifted1 & 0xe000000, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Each parameter's slot in dirty gets one of three values. A defaulted parameter is marked
     * static (all slot bits, e.g. 0x30 for contentDescription) and a slot the caller filled is
     * kept. A zero slot is filled by asking the composer: a change gives the higher value (32) and
     * no change the lower (16). Lambdas and model use changedInstance, and the other parameters
     * use changed.
     */
    @Composable
    public static final void CoilZoomAsyncImage_x_iwnbI(Object model, String contentDescription, Modifier modifier, l_2 transform, l_2 onLoading, Alignment alignment, ContentScale contentScale, float alpha, x0_2 colorFilter, int filterQuality, CoilZoomState zoomState, c_2 scrollBarSpec, l_2 onSuccess, l_2 onError, Composer composer, int $changed, int $changed1, int $default) {
        int dirty = $changed;
        int dirty1 = $changed1;
        // This group must be closed by endRestartGroup on every path, the skip path included.
        Composer restartComposer = composer.startRestartGroup(1392852094);
        if (($default & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(model) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            dirty |= restartComposer.changed(contentDescription) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        Modifier modifier1;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifier1 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier1 = modifier;
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        } else {
            modifier1 = modifier;
        }
        int unchangedFlag = 1024;
        l_2 transform1;
        // Unlike the parameters above, a defaulted transform is marked unchanged (1024), not
        // static, because its default is computed. The defaults block later clears this slot with
        // ~0x1c00.
        if (($changed & 0xc00) == 0) {
            int transformFlag;
            if (($default & 8) == 0) {
                transform1 = transform;
                if (restartComposer.changedInstance(transform)) {
                    transformFlag = 2048;
                } else {
                    transformFlag = 1024;
                }
            } else {
                transform1 = transform;
                transformFlag = 1024;
            }
            dirty |= transformFlag;
        } else {
            transform1 = transform;
        }
        int onLoadingDefault = $default & 0x10;
        l_2 onLoading1;
        if (onLoadingDefault != 0) {
            dirty |= 0x6000;
            onLoading1 = onLoading;
        } else if (($changed & 0x6000) == 0) {
            onLoading1 = onLoading;
            dirty |= restartComposer.changedInstance(onLoading) ? 16384 : 8192;
        } else {
            onLoading1 = onLoading;
        }
        int alignmentDefault = $default & 0x20;
        Alignment alignment1;
        if (alignmentDefault != 0) {
            dirty |= 0x30000;
            alignment1 = alignment;
        } else {
            alignment1 = alignment;
            if (($changed & 0x30000) == 0) {
                dirty |= restartComposer.changed(alignment) ? 131072 : 65536;
            }
        }
        int contentScaleDefault = $default & 0x40;
        ContentScale contentScale1;
        if (contentScaleDefault != 0) {
            dirty |= 0x180000;
            contentScale1 = contentScale;
        } else {
            contentScale1 = contentScale;
            if (($changed & 0x180000) == 0) {
                dirty |= restartComposer.changed(contentScale) ? 1048576 : 524288;
            }
        }
        int alphaDefault = $default & 0x80;
        if (alphaDefault != 0) {
            dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            dirty |= restartComposer.changed(alpha) ? 8388608 : 4194304;
        }
        int colorFilterDefault = $default & 0x100;
        if (colorFilterDefault != 0) {
            dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            dirty |= restartComposer.changed(colorFilter) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            // filterQuality, zoomState and scrollBarSpec use the same pattern inline. A defaulted
            // value counts as unchanged without a composer call, because && stops before changed
            // is reached.
            dirty |= ($default & 0x200) == 0 && restartComposer.changed(filterQuality) ? 536870912 : 268435456;
        }
        if (($changed1 & 6) == 0) {
            dirty1 = $changed1 | (($default & 0x400) == 0 && restartComposer.changed(zoomState) ? 4 : 2);
        }
        // dirty2 adds scrollBarSpec's slot (0x30) to zoomState's, and dirty3 then adds onSuccess
        // and onError as the third and fourth slots of the second word.
        int dirty2 = ($changed1 & 0x30) == 0 ? dirty1 | (($default & 0x800) == 0 && restartComposer.changed(scrollBarSpec) ? 32 : 16) : dirty1;
        int onSuccessDefault = $default & 0x1000;
        int dirty3;
        if (onSuccessDefault != 0) {
            dirty3 = dirty2 | 0x180;
        } else {
            dirty3 = ($changed1 & 0x180) == 0 ? dirty2 | (restartComposer.changedInstance(onSuccess) ? 256 : 128) : dirty2;
        }
        int onErrorDefault = $default & 0x2000;
        if (onErrorDefault != 0) {
            dirty3 |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            dirty3 |= restartComposer.changedInstance(onError) ? 2048 : unchangedFlag;
        }
        CoilZoomState zoomState1;
        c_2 scrollBarSpec1;
        x0_2 colorFilter1;
        l_2 onSuccess1;
        l_2 onError1;
        // Skip when no argument changed since the last composition.
        if ((dirty & 0x12492493) == 306783378 && (dirty3 & 0x493) == 1170 && restartComposer.getSkipping()) {
            // 0x12492493 selects bit 0 and the lowest bit of each of the ten slots. Matching
            // 0x12492492 requires bit 0 clear and every slot unchanged or static, because a
            // changed slot (e.g. 32) leaves that bit clear. 0x493 and 1170 check the four
            // second-word slots the same way. When skipping, the locals keep the raw parameters.
            restartComposer.skipToGroupEnd();
            zoomState1 = zoomState;
            scrollBarSpec1 = scrollBarSpec;
            colorFilter1 = colorFilter;
            onSuccess1 = onSuccess;
            onError1 = onError;
        } else {
            restartComposer.startDefaults();
            // Bit 0 is set when the function is rerun through invokeCoilZoomAsyncImage. If the
            // composer still reports defaults as valid, the passed values, already resolved on the
            // earlier run, are reused instead of being computed again.
            if (($changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if (($default & 8) != 0) {
                    // Clearing a computed default's slot leaves it zero, the state in which the
                    // callee compares the value itself rather than trusting a flag set for the
                    // unresolved argument.
                    dirty &= ~0x1c00;
                }
                if (($default & 0x200) != 0) {
                    // 0x8fffffff clears bits 28 to 30, filterQuality's slot.
                    dirty &= 0x8fffffff;
                }
                if (($default & 0x400) != 0) {
                    // ~0xe and ~0x70 clear the zoomState and scrollBarSpec slots in the second
                    // word.
                    dirty3 &= ~0xe;
                }
                if (($default & 0x800) != 0) {
                    dirty3 &= ~0x70;
                }
                colorFilter1 = colorFilter;
                zoomState1 = zoomState;
                scrollBarSpec1 = scrollBarSpec;
                onSuccess1 = onSuccess;
                onError1 = onError;
            } else {
                // On a first composition, or when defaults are invalid, each defaulted argument is
                // replaced. The values match the first entry point, except that transform comes
                // from getDefaultTransform.
                if (modifierDefault != 0) {
                    modifier1 = Modifier.d0;
                }
                if (($default & 8) != 0) {
                    transform1 = coil3.compose.e_2.y.getDefaultTransform();
                    dirty &= ~0x1c00;
                }
                if (onLoadingDefault != 0) {
                    onLoading1 = null;
                }
                if (alignmentDefault != 0) {
                    alignment1 = Alignment.a.getCenter();
                }
                if (contentScaleDefault != 0) {
                    contentScale1 = ContentScale.a.getFit();
                }
                if (alphaDefault != 0) {
                    alpha = 1.0F;
                }
                if (colorFilterDefault != 0) {
                    colorFilter1 = null;
                } else {
                    colorFilter1 = colorFilter;
                }
                if (($default & 0x200) != 0) {
                    filterQuality = DrawScope.g0.getDefaultFilterQuality_f_v9h1I();
                    dirty &= 0x8fffffff;
                }
                if (($default & 0x400) != 0) {
                    // The zoom state is remembered through restartComposer with $default 3, so
                    // both of rememberCoilZoomState's parameters take their defaults.
                    zoomState1 = CoilZoomStateKt.rememberCoilZoomState(null, null, restartComposer, 0, 3);
                    dirty3 &= ~0xe;
                } else {
                    zoomState1 = zoomState;
                }
                if (($default & 0x800) != 0) {
                    scrollBarSpec1 = c_2.d.getDefault();
                    dirty3 &= ~0x70;
                } else {
                    scrollBarSpec1 = scrollBarSpec;
                }
                if (onSuccessDefault != 0) {
                    onSuccess1 = null;
                } else {
                    onSuccess1 = onSuccess;
                }
                if (onErrorDefault != 0) {
                    onError1 = null;
                } else {
                    onError1 = onError;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1392852094, dirty, dirty3, "com.github.panpf.zoomimage.CoilZoomAsyncImage (SingletonCoilZoomAsyncImage.kt:182)");
            }
            ImageLoader imageLoader = B_2.a((Context) restartComposer.consume(AndroidCompositionLocals_androidKt.f()));
            // The shift works as in the first entry point. dirty & 0x7e keeps the first two slots,
            // imageLoader's slot 0x380 stays zero, and dirty >> 27 & 0xe carries filterQuality's
            // slot from bits 28 to 30 into the first slot of the second word, the callee's
            // eleventh parameter. The shifted second word places zoomState through onError in
            // slots 2 to 5.
            int shifted = dirty << 3;
            int shifted1 = dirty3 << 3;
            CoilZoomAsyncImage.CoilZoomAsyncImage_s_Z8080(model, contentDescription, imageLoader, modifier1, transform1, onLoading1, alignment1, contentScale1, alpha, colorFilter1, filterQuality, zoomState1, scrollBarSpec1, onSuccess1, onError1,
                    restartComposer,
                    dirty & 0x7e | shifted & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted | 0x380000 & shifted | 0x1c00000 & shifted
                    | 0xe000000 & shifted | shifted & 0x70000000,
                    dirty >> 27 & 0xe | shifted1 & 0x70 | shifted1 & 0x380 | shifted1 & 0x1c00 | shifted1 & 0xe000, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        // A non-null scope is the one place a rerun is registered; with null, nothing is
        // registered.
        if (scopeUpdateScope != null) {
            // A Java lambda may capture only effectively final locals. modifier1, alpha,
            // filterQuality and the others may be reassigned above, so they are copied into fresh
            // locals first.
            Modifier modifier2 = modifier1;
            l_2 transform2 = transform1;
            l_2 onLoading2 = onLoading1;
            Alignment alignment2 = alignment1;
            ContentScale contentScale2 = contentScale1;
            float alpha2 = alpha;
            x0_2 colorFilter2 = colorFilter1;
            int filterQuality2 = filterQuality;
            CoilZoomState zoomState2 = zoomState1;
            c_2 scrollBarSpec2 = scrollBarSpec1;
            l_2 onSuccess2 = onSuccess1;
            l_2 onError2 = onError1;
            // force arrives boxed and is cast to Integer before being unboxed into the int
            // parameter. The original flag words and $default are passed back unchanged.
            scopeUpdateScope.updateScope((scopeComposer, force) -> invokeCoilZoomAsyncImage(model, contentDescription, modifier2, transform2, onLoading2, alignment2, contentScale2, alpha2, colorFilter2, filterQuality2, zoomState2, scrollBarSpec2,
                    onSuccess2, onError2, $changed, $changed1, $default, (Composer) scopeComposer, (Integer) force));
        }
    }

    /**
     * Public bridge to the private lambda body, which runs the composable again and returns N_2.a.
     */
    public static N_2 invokeCoilZoomAsyncImage(Object model, String contentDescription, Modifier modifier, l_2 transform, l_2 onLoading, Alignment alignment, ContentScale contentScale, float alpha, x0_2 colorFilter, int filterQuality, CoilZoomState zoomState, c_2 scrollBarSpec, l_2 onSuccess, l_2 onError, int $changed, int $changed1, int $default, Composer $composer, int i) {
        return invokeCoilZoomAsyncImage$lambda$16(model, contentDescription, modifier, transform, onLoading, alignment, contentScale, alpha, colorFilter, filterQuality, zoomState, scrollBarSpec, onSuccess, onError, $changed, $changed1, $default, $composer, i);
    }

    private static final N_2 invokeCoilZoomAsyncImage$lambda$16(Object model, String contentDescription, Modifier modifier, l_2 transform, l_2 onLoading, Alignment alignment, ContentScale contentScale, float alpha, x0_2 colorFilter, int filterQuality, CoilZoomState zoomState, c_2 scrollBarSpec, l_2 onSuccess, l_2 onError, int $changed, int $changed1, int $default, Composer $composer, int i) {
        // $changed | 1 sets bit 0, so the rerun fails the skip check. While defaults stay valid it
        // takes the reuse path instead of recomputing defaults. $changed1 gets no such bit.
        CoilZoomAsyncImage_x_iwnbI(model, contentDescription, modifier, transform, onLoading, alignment, contentScale, alpha, colorFilter, filterQuality, zoomState, scrollBarSpec, onSuccess, onError, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), RecomposeScopeImplKt.updateChangedFlags($changed1), $default);
        return N_2.a;
    }
}
