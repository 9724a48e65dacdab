/*
 * Renders the interactive-messages screen as a Compose function. It records a page view, then lays
 * out a Scaffold whose top bar shows a localized title and a back button wired to onBackClick,
 * with a fixed background color and content from ComposableSingletons$InteractiveMessageScreenKt.
 * When bit 0 of the defaults mask i is set, onBackClick counts as omitted and a remembered no-op
 * lambda is used instead. The body may be skipped when its input is unchanged, and the end of the
 * restart group registers a lambda that re-calls the function with the same arguments.
 */
package app.chat.message;

import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;

import ui.components.CustomTopBarKt;
import ui.components.TrackPageViewKt;
import app.ui.resources.SafeStringUtils;

import com.dratera.biubiuclubchat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class InteractiveMessageScreenKt {
   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public static final void MessageInteractiveScreen(Function0 onBackClick, Composer $composer, final int $changed, final int i) {
      // This group key pairs with endRestartGroup below; both run on every path, the skip path
      // included.
      Composer $composer2 = $composer.startRestartGroup(352567628);
      Function0 onBackClick2 = onBackClick;
      int $dirty = $changed;
      // An omitted argument is marked static (6), so no change check is made; a supplied one is
      // compared, adding 4 when it changed and 2 when it did not.
      if ((i & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= $composer2.changedInstance(onBackClick2) ? 4 : 2;
      }

      // Skipping needs the low two bits to equal 2: an unchanged supplied callback gives 2 and an
      // omitted one gives 6, both matching, while a changed one gives 4 and runs the body.
      if (($dirty & 3) == 2 && $composer2.getSkipping()) {
         $composer2.skipToGroupEnd();
      } else {
         if ((i & 1) != 0) {
            // Default back action does nothing
            $composer2.startReplaceGroup(1849434622);
            // Remembering the default lambda keeps the same instance across recompositions, so the
            // top bar sees an unchanged callback.
            Object value$iv = $composer2.rememberedValue();
            if (value$iv == Composer.Companion.getEmpty()) {
               value$iv = new Function0() {
                  public final Unit invoke() {
                     return Unit.INSTANCE;
                  }
               };
               $composer2.updateRememberedValue(value$iv);
            }

            onBackClick2 = (Function0)value$iv;
            $composer2.endReplaceGroup();
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(352567628, $dirty, -1, "com.example.sampleapp.ui.screen.message.MessageInteractiveScreen (MessageInteractiveScreen.kt:20)");
         }

         TrackPageViewKt.TrackPageView("interactive_message", "互动消息", $composer2, 54);
         // Copied into a final local so the anonymous top-bar lambda can capture it.
         final Function0 topBarOnBackClick = onBackClick2;
         ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.rememberComposableLambda(-2003188728, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
               invoke((Composer)composer, ((Number)changed).intValue());
               return Unit.INSTANCE;
            }

            @Composable
            @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
            public final void invoke(Composer $composer, int $changed) {
               // The same skip rule as the outer function, applied to the top-bar slot's own
               // flags.
               if (($changed & 3) == 2 && $composer.getSkipping()) {
                  $composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-2003188728, $changed, -1, "com.example.sampleapp.ui.screen.message.MessageInteractiveScreen.<anonymous> (MessageInteractiveScreen.kt:24)");
                  }

                  String title = SafeStringUtils.safeStringResource(R.string.message_header_interactive, new Object[0], $composer, 0);
                  CustomTopBarKt.CustomTopBar_bGNjgmg(null, title, null, topBarOnBackClick, null, false, null, null, null, false, null, null, $composer, 0, 0, 4085);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }

               }
            }
         }, $composer2, 54), null, null, null, 0, ColorKt.Color(4294309626L), 0L, null, ComposableSingletons$InteractiveMessageScreenKt.INSTANCE.getInstance$app_release(), $composer2, 806879280, 445);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope != null) {
         final Function0 restartOnBackClick = onBackClick2;
         scope.updateScope(new Function2() {
            public final Object invoke(Object composer, Object changed) {
               // OR-ing 1 into the flags sets the low bit, so the skip check cannot match 2 and
               // the restarted call runs the body; i is passed through so the default still
               // applies.
               InteractiveMessageScreenKt.MessageInteractiveScreen(restartOnBackClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), i);
               return Unit.INSTANCE;
            }
         });
      }

   }
}
