/*
 * Supplies four composable lambdas that each render WatchHistoryContent with one fixed
 * WatchHistoryUiState, so the screen's list, single-row, empty and loading states can be viewed
 * without any data source. Each lambda builds its state inline, and section titles use the
 * SectionLabel cases Today, Yesterday and DateLabel.
 */
package app.ui.watchhistory

import androidx.compose.runtime.Composable
import watchhistory.SectionLabel
import watchhistory.WatchHistorySection
import watchhistory.WatchHistoryUiState

/**
 * Previews for [WatchHistoryContent]. All previews use plain hardcoded
 * sample data and no-op callbacks.
 */
internal object WatchHistoryPreviews {

    /**
     * Builds three sections of 3, 1 and 2 rooms labelled Today, Yesterday and DateLabel("07-28").
     * Ids 1 to 6 run across the sections, each timestamp falls on its section's day, and the rooms
     * in each section are ordered newest first, with "live" and "chat" mixed in.
     */
    val multiSectionPreview: @Composable () -> Unit = {
        WatchHistoryContent(
            state = WatchHistoryUiState(
                sections = listOf(
                    WatchHistorySection(
                        title = SectionLabel.Today,
                        items = listOf(
                            sampleItem(1, "Live Room", "live", "2026-07-30 14:25:26"),
                            sampleItem(2, "Voice Room", "chat", "2026-07-30 10:12:00"),
                            sampleItem(3, "Another Live", "live", "2026-07-30 09:30:00"),
                        ),
                    ),
                    WatchHistorySection(
                        title = SectionLabel.Yesterday,
                        items = listOf(
                            sampleItem(4, "Yesterday Room", "chat", "2026-07-29 20:00:00"),
                        ),
                    ),
                    WatchHistorySection(
                        title = SectionLabel.DateLabel("07-28"),
                        items = listOf(
                            sampleItem(5, "Older Room A", "live", "2026-07-28 18:00:00"),
                            sampleItem(6, "Older Room B", "chat", "2026-07-28 12:00:00"),
                        ),
                    ),
                ),
                hasMore = false,
            ),
            onBackClick = {},
            onRoomClick = {},
            onRetryClick = {},
            onLoadMore = {},
            onRefresh = {},
        )
    }

    /**
     * Covers the smallest non-empty list: one Today section holding a single room.
     */
    val singleItemPreview: @Composable () -> Unit = {
        WatchHistoryContent(
            state = WatchHistoryUiState(
                sections = listOf(
                    WatchHistorySection(
                        title = SectionLabel.Today,
                        items = listOf(sampleItem(1, "Only One", "chat", "2026-07-30 14:25:26")),
                    ),
                ),
                hasMore = false,
            ),
            onBackClick = {},
            onRoomClick = {},
            onRetryClick = {},
            onLoadMore = {},
            onRefresh = {},
        )
    }

    /**
     * Passes an empty section list with hasMore false and leaves isLoading at its constructor
     * default, so the result depends on how WatchHistoryContent treats a state with no rows.
     */
    val emptyPreview: @Composable () -> Unit = {
        WatchHistoryContent(
            state = WatchHistoryUiState(
                sections = emptyList(),
                hasMore = false,
            ),
            onBackClick = {},
            onRoomClick = {},
            onRetryClick = {},
            onLoadMore = {},
            onRefresh = {},
        )
    }

    /**
     * Sets only isLoading to true, so sections and hasMore keep whatever defaults
     * WatchHistoryUiState declares.
     */
    val loadingPreview: @Composable () -> Unit = {
        WatchHistoryContent(
            state = WatchHistoryUiState(isLoading = true),
            onBackClick = {},
            onRoomClick = {},
            onRetryClick = {},
            onLoadMore = {},
            onRefresh = {},
        )
    }
}
