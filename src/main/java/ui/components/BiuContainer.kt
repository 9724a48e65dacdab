/*
 * Wraps a list screen in one of four states: loading, error, empty or content, with an optional
 * pull-to-refresh. The generic overload takes LazyPagingItems and turns its refresh load state and
 * item count into a PagingState through rememberPagingState. It holds back the loading box for a
 * short delay and sends refresh errors that happen while items are on screen to a throttled
 * snackbar. It then hands plain flags to the flag-driven overload. That overload adds a
 * PullToRefreshBox when asked and calls BiuStateContent, which shows exactly one state in a fixed
 * order of priority.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.ErrorType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used only when showLoadingDelay is true: an initial load that ends within 300 ms never shows the
 * loading box.
 */
private const val DEFAULT_LOADING_DELAY_MS = 300L

/**
 * Only a first load with no items on screen reaches the inner container as loading or error; later
 * refreshes show the pull indicator, and their errors show a snackbar. The message precedence is
 * emptyText, then emptyTextRes, then emptyMessage.
 */
@Composable
fun <T : Any> BiuContainer(
    lazyPagingItems: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    pullToRefreshEnabled: Boolean = true,
    showLoadingDelay: Boolean = true,
    emptyMessage: Any = R.string.paging_empty_default,
    emptyIcon: Int = R.drawable.img_global_empty,
    showEmptyRetry: Boolean = false,
    emptyContent: (@Composable () -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onRefreshed: (() -> Unit)? = null,
    emptyText: Any? = null,
    emptyTextRes: Int? = null,
    content: @Composable (LazyPagingItems<T>) -> Unit
) {
    // Callers also name the empty message emptyText or emptyTextRes.
    val emptyMessage = emptyText ?: emptyTextRes ?: emptyMessage
    // The snackbar is launched in this scope, not inside the effect, so the effect does not wait
    // until the snackbar is dismissed. A restart of the effect also does not cancel a snackbar
    // already showing.
    val scope = rememberCoroutineScope()
    // Remembered so queued and visible snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Recomputed only when the refresh load state or the item count changes.
    val pagingState = rememberPagingState(lazyPagingItems)
    // The loading flag actually handed to the inner container, in place of
    // pagingState.isInitialLoading.
    var isDelaying by remember { mutableStateOf(false) }
    // Starts at 0, so the first error always passes the 2-second check, because the current time
    // minus 0 is far above 2000.
    var lastErrorTime by remember { mutableLongStateOf(0L) }
    // Read here because ErrorMessageMapper is called from a coroutine, where LocalContext cannot
    // be read.
    val context = LocalContext.current

    // With showLoadingDelay, the loading state is only shown once the initial load has lasted
    // longer than the delay; without it, at once.
    LaunchedEffect(pagingState.isInitialLoading, showLoadingDelay) {
        // A change of key cancels a pending delay. With a 200 ms load, the effect restarts at 200
        // ms before the delay ends, so isDelaying stays false. With a 500 ms load, it turns true
        // at 300 ms and false again at 500 ms.
        if (pagingState.isInitialLoading) {
            if (showLoadingDelay) delay(DEFAULT_LOADING_DELAY_MS)
            isDelaying = true
        } else {
            isDelaying = false
        }
    }

    // Keyed only on isInitialLoading, so a change of showLoadingDelay alone does not run this
    // reset.
    LaunchedEffect(pagingState.isInitialLoading) {
        if (!pagingState.isInitialLoading) isDelaying = false
    }

    // Refresh errors with data already shown go to a snackbar, at most once every 2 seconds
    LaunchedEffect(pagingState.refreshError, pagingState.hasData) {
        // refreshError is non-null only when items exist, so the hasData check holds whenever an
        // error is present. The same error object with unchanged keys does not run this block
        // again.
        pagingState.refreshError?.let { error ->
            if (pagingState.hasData) {
                val currentTime = System.currentTimeMillis()
                // Example: a snackbar shown at t=1000 and a new error at t=2500 give a gap of
                // 1500, so the new error is dropped entirely, including the onError call.
                if (currentTime - lastErrorTime > 2000L) {
                    onError?.invoke(error)
                    val errorMessage = ErrorMessageMapper.toErrorMessage(error, context)
                    scope.launch {
                        snackbarHostState.showSnackbar(errorMessage)
                    }
                    // Recorded when the snackbar is launched, not when it is dismissed.
                    lastErrorTime = currentTime
                }
            }
        }
    }

    // The snackbar host is a later child of this Box, so it draws over the list at the bottom
    // center.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // isEmpty is true only when refresh is NotLoading and there are no items, so a loading or
        // failed first load never shows the empty view.
        BiuContainer(
            modifier = Modifier.fillMaxWidth(),
            isLoading = isDelaying,
            isEmpty = pagingState.isEmpty,
            error = pagingState.initialErrorState,
            pullToRefreshEnabled = pullToRefreshEnabled,
            isRefreshing = pagingState.isRefreshing,
            onRefresh = {
                lazyPagingItems.refresh()
                onRefreshed?.invoke()
            },
            onRetry = { lazyPagingItems.retry() },
            emptyMessage = emptyMessage,
            emptyIcon = emptyIcon,
            showEmptyRetry = showEmptyRetry,
            emptyContent = emptyContent,
            content = { content(lazyPagingItems) }
        )

        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * Pull-to-refresh is added only when it is switched on by any of its three flags and onRefresh is
 * non-null; otherwise the state content gets the caller's modifier directly. onRetry falls back to
 * onRefresh when it is not given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BiuContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEmpty: Boolean = false,
    error: ErrorState? = null,
    pullToRefreshEnabled: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = onRefresh,
    emptyMessage: Any = R.string.no_data,
    emptyIcon: Int = R.drawable.img_global_empty,
    errorIcon: Int? = null,
    highlight: Regex? = null,
    highlightColor: Color = Color(0xFF28D8BD),
    showEmptyRetry: Boolean = false,
    emptyContent: (@Composable () -> Unit)? = null,
    errorState: ErrorState? = null,
    loading: Boolean = false,
    emptyText: Any? = null,
    emptyTextRes: Int? = null,
    enableRefresh: Boolean = false,
    enablePullRefresh: Boolean = false,
    content: @Composable () -> Unit
) {
    // Callers name the error, the loading flag, the empty message and the refresh switch in
    // several ways.
    val error = error ?: errorState
    val isLoading = isLoading || loading
    val emptyMessage = emptyText ?: emptyTextRes ?: emptyMessage
    val pullToRefreshEnabled = pullToRefreshEnabled || enableRefresh || enablePullRefresh
    when {
        pullToRefreshEnabled && onRefresh != null -> {
            PullToRefreshBox(
                modifier = modifier,
                isRefreshing = isRefreshing && !isLoading,
                onRefresh = onRefresh
            ) {
                // The caller's modifier goes to the PullToRefreshBox; the inner content only fills
                // its width.
                BiuStateContent(
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = isLoading,
                    isEmpty = isEmpty,
                    error = error,
                    onRetry = onRetry,
                    emptyMessage = emptyMessage,
                    emptyIcon = emptyIcon,
                    errorIcon = errorIcon,
                    highlight = highlight,
                    highlightColor = highlightColor,
                    showEmptyRetry = showEmptyRetry,
                    emptyContent = emptyContent,
                    content = content
                )
            }
        }

        else -> {
            BiuStateContent(
                modifier = modifier,
                isLoading = isLoading,
                isEmpty = isEmpty,
                error = error,
                onRetry = onRetry,
                emptyMessage = emptyMessage,
                emptyIcon = emptyIcon,
                errorIcon = errorIcon,
                highlight = highlight,
                highlightColor = highlightColor,
                showEmptyRetry = showEmptyRetry,
                emptyContent = emptyContent,
                content = content
            )
        }
    }
}

/**
 * The four states are exclusive. Loading wins over an error, an error wins over empty, and content
 * is composed only when none of the others applies.
 */
@Composable
private fun BiuStateContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isEmpty: Boolean,
    error: ErrorState?,
    onRetry: (() -> Unit)?,
    emptyMessage: Any,
    emptyIcon: Int,
    errorIcon: Int? = null,
    highlight: Regex? = null,
    highlightColor: Color = Color(0xFF28D8BD),
    showEmptyRetry: Boolean,
    emptyContent: (@Composable () -> Unit)?,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Example: isEmpty true with a non-null error shows the error view. Any error is hidden
        // while isLoading is true.
        when {
            isLoading -> {
                ContainerLoading()
            }

            error != null -> {
                ContainerError(
                    error = error,
                    onRetry = onRetry,
                    errorIcon = errorIcon,
                    highlight = highlight,
                    highlightColor = highlightColor
                )
            }

            isEmpty -> {
                // A custom emptyContent replaces the default view completely, so showEmptyRetry
                // has no effect then.
                if (emptyContent != null) {
                    emptyContent()
                } else {
                    ContainerEmpty(
                        message = emptyMessage,
                        icon = emptyIcon,
                        onRetry = if (showEmptyRetry) onRetry else null
                    )
                }
            }

            // Several children lie one under the other.
            else -> {
                Column { content() }
            }
        }
    }
}

/**
 * message is read as a string resource id when it is an Int, used as is when it is a String, and
 * any other type falls back to the no_data resource.
 */
@Composable
private fun ContainerEmpty(
    modifier: Modifier = Modifier,
    message: Any,
    icon: Int,
    onRetry: (() -> Unit)? = null
) {
    val text = when (message) {
        is Int -> SafeStringUtils.safeStringResource(message)
        is String -> message
        else -> SafeStringUtils.safeStringResource(R.string.no_data)
    }

    // verticalScroll makes the column a nested-scroll source, which PullToRefreshBox listens to,
    // so a pull can start on this view.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified draws the drawable in its own colors, without tinting.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        if (onRetry != null) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.common_refresh),
                onClick = onRetry,
                variant = ButtonStyle.PRIMARY,
                size = ComponentSize.SMALL
            )
        }
    }
}

/**
 * errorIcon overrides the icon chosen by error type. The text comes from fixed resources for
 * NETWORK and SERVER; for every other type it is error.message.
 */
@Composable
private fun ContainerError(
    modifier: Modifier = Modifier,
    error: ErrorState,
    onRetry: (() -> Unit)?,
    errorIcon: Int? = null,
    highlight: Regex? = null,
    highlightColor: Color = Color(0xFF28D8BD)
) {
    val displayIcon = errorIcon ?: when (error.type) {
        ErrorType.NETWORK -> R.drawable.img_global_network_error
        ErrorType.SERVER -> R.drawable.img_global_error
        ErrorType.BUSINESS -> R.drawable.img_global_error
        ErrorType.UNKNOWN -> R.drawable.img_global_error
    }

    // BUSINESS and UNKNOWN fall to else, so they show the message carried by the error.
    val displayMessage = when (error.type) {
        ErrorType.NETWORK -> SafeStringUtils.safeStringResource(R.string.error_network)
        ErrorType.SERVER -> SafeStringUtils.safeStringResource(R.string.error_server)
        else -> error.message
    }

    // Parts of the message matching the highlight pattern are drawn in the highlight color
    val annotatedText = remember(displayMessage, highlight) {
        // Rebuilt only when the message or the pattern changes. Example: the message "code 42
        // failed" with the pattern \d+ gives "code " plain, "42" colored, then " failed" plain
        // from the tail append.
        if (highlight != null) {
            buildAnnotatedString {
                // lastIndex marks the first character after the previous match; the text between
                // it and the next match is appended unstyled.
                var lastIndex = 0
                val matches = highlight.findAll(displayMessage)
                matches.forEach { match ->
                    append(displayMessage.substring(lastIndex, match.range.first))
                    withStyle(
                        SpanStyle(color = highlightColor)
                    ) {
                        append(match.value)
                    }
                    // range.last is inclusive, so the next plain segment starts one past it.
                    lastIndex = match.range.last + 1
                }
                // Appends any text after the final match. It is skipped when a match ends the
                // message, and it covers the whole message when nothing matches.
                if (lastIndex < displayMessage.length) {
                    append(displayMessage.substring(lastIndex))
                }
            }
        } else {
            null
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(displayIcon),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
        // annotatedText is null only when no highlight pattern was given.
        if (annotatedText != null) {
            Text(
                text = annotatedText,
                color = Color(0xFF999999),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = displayMessage,
                color = Color(0xFF999999),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

        if (onRetry != null) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.retry),
                onClick = onRetry,
                variant = ButtonStyle.PRIMARY,
                size = ComponentSize.SMALL
            )
        }
    }
}

@Composable
private fun ContainerLoading(modifier: Modifier = Modifier) {
    // A 90 dp rounded card in black at 10% alpha with no children forms the loading placeholder.
    Card(
        modifier = modifier.size(90.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.1f)
        )
    ) {
    }
}

/**
 * Maps the refresh load state and item count to exclusive flags. Loading with 0 items gives
 * isInitialLoading, and Loading with 20 items gives isRefreshing. Error with 0 items gives
 * initialErrorState, and Error with 20 items gives refreshError. NotLoading with 0 items gives
 * isEmpty.
 */
@Composable
fun <T : Any> rememberPagingState(
    lazyPagingItems: LazyPagingItems<T>
): PagingState {
    val itemCount = lazyPagingItems.itemCount
    val loadStates = lazyPagingItems.loadState
    val refreshState = loadStates.refresh

    // Keyed on the refresh state and item count, so append and prepend states never change the
    // result.
    return remember(refreshState, itemCount) {
        val isLoading = when (refreshState) {
            is LoadState.Loading -> true
            else -> false
        }

        val hasError = refreshState is LoadState.Error
        val error = (refreshState as? LoadState.Error)?.error
        val hasItems = itemCount > 0
        val isInitialLoading = isLoading && !hasItems
        val initialErrorState =
            if (hasError && !hasItems && error != null) ErrorState.from(error) else null
        val isEmpty = (refreshState is LoadState.NotLoading) && !hasItems
        val isRefreshing = isLoading && hasItems
        val refreshError = if (hasError && hasItems) error else null

        PagingState(
            isInitialLoading = isInitialLoading,
            initialErrorState = initialErrorState,
            isEmpty = isEmpty,
            isRefreshing = isRefreshing,
            refreshError = refreshError,
            hasData = hasItems
        )
    }
}

@Preview(showBackground = true, name = "加载中")
@Composable
private fun BiuContainerLoadingPreview() {
    BiuTheme {
    }
}

@Preview(showBackground = true, name = "空状态")
@Composable
private fun BiuContainerEmptyPreview() {
    BiuTheme {
    }
}

@Preview(showBackground = true, name = "网络错误")
@Composable
private fun BiuContainerNetworkErrorPreview() {
    BiuTheme {
    }
}

@Preview(showBackground = true, name = "服务器错误")
@Composable
private fun BiuContainerServerErrorPreview() {
    BiuTheme {
    }
}

@Preview(showBackground = true, name = "业务错误")
@Composable
private fun BiuContainerBusinessErrorPreview() {
    BiuTheme {
    }
}

@Preview(showBackground = true, name = "下拉刷新")
@Composable
private fun BiuContainerWithPullToRefreshPreview() {
    BiuTheme {
    }
}
