/*
 * Connects the game center screen to its Hilt-provided view model. GameCenterRoute collects the
 * view model's state and effect streams and passes dispatch down as the intent callback.
 * GameCenterScreen turns that state into a scaffold holding a top bar and a BiuContainer that
 * wraps the grid. Refresh, retry and game taps flow up as intents, and new state flows back down
 * to recompose.
 */
package ui.screen.game

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.game.GameCenterUiIntent
import com.dratera.biubiuclubchat.viewmodel.game.GameCenterUiState
import com.dratera.biubiuclubchat.viewmodel.game.GameCenterViewModel
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView

@Composable
fun GameCenterRoute(
    onBack: () -> Unit,
    viewModel: GameCenterViewModel = hiltViewModel(),
) {
    // State is collected only while the lifecycle owner is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, this starts once when the route enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEffect.collect(UiEffectSink)
    }

    GameCenterScreen(
        uiState = uiState,
        onIntent = viewModel::dispatch,
        onBack = onBack,
    )
}

@Composable
private fun GameCenterScreen(
    uiState: GameCenterUiState,
    onIntent: (GameCenterUiIntent) -> Unit,
    onBack: () -> Unit,
) {
    // Reports the page under a fixed id and display name.
    TrackPageView(pageId = "game_center", pageName = "游戏中心")

    val hasData = uiState.gameList.isNotEmpty()

    // The empty state appears only with no games, no load running and no error. A failed load
    // therefore shows its error rather than an empty placeholder.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.game_center_title),
                onBack = onBack,
            )
        },
        containerColor = Color.White,
    ) { paddingValues ->
        BiuContainer(
            isLoading = uiState.isLoading,
            isEmpty = !hasData && !uiState.isLoading && uiState.errorState == null,
            error = uiState.errorState,
            pullToRefreshEnabled = true,
            isRefreshing = uiState.isRefreshing,
            onRefresh = { onIntent(GameCenterUiIntent.Refresh) },
            onRetry = { onIntent(GameCenterUiIntent.Retry) },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // The grid gets the whole state and the same callback, so its taps reach the view
            // model directly.
            GameCenterGridContent(
                uiState = uiState,
                onIntent = onIntent,
            )
        }
    }
}
