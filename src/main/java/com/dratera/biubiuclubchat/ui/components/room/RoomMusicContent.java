/*
 * Renders RoomMusicKt.RoomMusicDialog with default state and empty data, as the composable body
 * that RoomMusicLambdas registers under key -1193328915. The typed invoke builds a default
 * RoomMusicUiState and MusicPlayState, and turns two empty paging flows into lazy paging item
 * lists. It also remembers one no-op callback, so the same object is reused on every
 * recomposition. The untyped invoke only casts its arguments and forwards them.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.manager.MusicPlayState;
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicUiState;

import kotlinx.coroutines.flow.i_2;

import wd.p_2;

final class RoomMusicContent implements p_2 {
    public static final RoomMusicContent INSTANCE = new RoomMusicContent();

    /**
     * This is the body of the remembered callback; it returns the shared result object and has no
     * other effect.
     */
    private static final gd.N_2 doNothing() {
        return gd.N_2.a;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1193328915, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMusicKt.lambda$-1193328915.<anonymous> (RoomMusic.kt:569)");
        }
        // Mask 127 sets seven bits, one for each preceding argument, so every field takes its
        // default value.
        RoomMusicUiState roomMusicUiState = new RoomMusicUiState(0, null, null, false, null, null, false, 127, null);
        // Mask 2047 sets eleven bits, one for each argument, so every playback field keeps its
        // default.
        MusicPlayState musicPlayState = new MusicPlayState(null, false, null, 0, null, 0, 0L, 0L, null, 0L, false, 2047, null);
        androidx.paging.p_2.d_2 pagingDataCompanion = androidx.paging.p_2.e;
        // Each list collects its own flow of empty paging data, so both lists show no items and
        // keep separate collection state.
        s3.a_2 lazyPagingItemsCollectAsLazyPagingItems = s3.b_2.collectAsLazyPagingItems(i_2.F(pagingDataCompanion.empty()), null, composer, 0, 1);
        s3.a_2 lazyPagingItemsCollectAsLazyPagingItems2 = s3.b_2.collectAsLazyPagingItems(i_2.F(pagingDataCompanion.empty()), null, composer, 0, 1);
        // The replace group with a fixed key keeps the remembered slot stable. The callback is
        // created and stored only while the slot is empty, so later recompositions read back the
        // same instance.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue = composer.rememberedValue();
        if (objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = (wd.a_2) () -> {
                return doNothing();
            };
            composer.updateRememberedValue(objRememberedValue);
        }
        composer.endReplaceGroup();
        // The no-op callback is the fifth argument. The first mask combines 24576 for it with the
        // stability bits of MusicPlayState and of both lists, each shifted to its argument slot.
        // The value 32736 sets bits 5 to 14, marking the ten trailing nulls as defaulted.
        RoomMusicKt.RoomMusicDialog(roomMusicUiState, musicPlayState, lazyPagingItemsCollectAsLazyPagingItems, lazyPagingItemsCollectAsLazyPagingItems2, (wd.a_2) objRememberedValue, null, null, null, null, null, null, null, null, null, null, composer, 24576 | (MusicPlayState.$stable << 3) | (s3.a_2.f << 6) | (s3.a_2.f << 9), 0, 32736);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
