/*
 * Builds the footer rows that a Paging-backed LazyColumn or LazyVerticalGrid shows after its data
 * items, and builds the item keys those lists use. Each pagingLoadMoreHandling overload reads the
 * LazyPagingItems load states once per call and adds at most one item. That item is a
 * refresh-failed hint when rows already exist; otherwise it is a spinner, a retry block or an
 * optional end-of-list note, chosen from the append state. The grid overload matches the list one
 * but makes every footer span the full row. keyProvider and uniqueKey join a base value with the
 * index, so repeated ids still give distinct keys, and the one-line functions at the end forward
 * to these with default arguments.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

/**
 * 可复用的分页加载更多列表项
 * 用于在LazyColumn中统一处理append状态
 * 
 * @param lazyPagingItems LazyPagingItems对象
 * @param background 背景颜色
 * @param showEndOfList 是否显示"已到底部"提示
 * @param endOfListText "已到底部"提示文本（当showEndOfList=true时有效）
 */
fun LazyListScope.pagingLoadMoreHandling(
    lazyPagingItems: LazyPagingItems<*>,
    background: Color = Color.Transparent,
    showEndOfList: Boolean = false,
    endOfListText: String? = null
) {
    // Read before the branches so the refresh check can tell a failed refresh over existing rows
    // apart from a failed first load.
    val itemCount = lazyPagingItems.itemCount
    
    // 检查初始刷新状态和加载更多状态
    val refreshState = lazyPagingItems.loadState.refresh
    // Only the append state decides the footer; the prepend state is never read here.
    val loadState = lazyPagingItems.loadState.append
    
    // 如果刷新失败且有缓存数据，显示提示
    if (refreshState is LoadState.Error && itemCount > 0) {
        // Added without a key or contentType, so the row lands wherever this call sits in the
        // scope, normally after the data items.
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(background)
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.paging_refresh_failed_hint),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Returning here hides the append footer even when append is Loading or Error at the same
        // time; with zero items a refresh error falls through to the when below, which then
        // reflects only the append state.
        return
    }
    
    // The when covers the three LoadState subclasses, so exactly one branch runs; for example,
    // append NotLoading with endOfPaginationReached false adds nothing at all.
    when (loadState) {
        is LoadState.Loading -> {
            // 正在加载更多
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        is LoadState.Error -> {
            // 加载更多失败，显示重试按钮
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.load_more_failed_retry),
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        modifier = Modifier.padding(8.dp)
                    )
                    // The button calls retry on the paging items, which retries the failed load;
                    // the spinner replaces this block only when the content is built again with
                    // append in the Loading state.
                    CustomButton(
                        text = SafeStringUtils.safeStringResource(R.string.retry),
                        onClick = { lazyPagingItems.retry() },
                        modifier = Modifier
                            .width(120.dp)
                            .height(48.dp),
                        style = ButtonStyle.PRIMARY,
                        size = ComponentSize.LARGE
                    )
                }
            }
        }
        is LoadState.NotLoading -> {
            // 已经到底
            if (loadState.endOfPaginationReached && showEndOfList) {
                // Both conditions must hold: a list that reached its end with showEndOfList false,
                // which every alias below passes, ends with no footer.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(background)
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null endOfListText falls back to the string resource; a non-null one
                        // is shown exactly as given.
                        Text(
                            text = endOfListText ?: SafeStringUtils.safeStringResource(R.string.paging_end_of_list),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * 可复用的分页加载更多网格项（适用于LazyVerticalGrid）
 * 
 * @param lazyPagingItems LazyPagingItems对象
 * @param background 背景颜色
 * @param showEndOfList 是否显示"已到底部"提示
 * @param endOfListText "已到底部"提示文本（当showEndOfList=true时有效）
 */
fun LazyGridScope.pagingLoadMoreHandling(
    lazyPagingItems: LazyPagingItems<*>,
    background: Color = Color.Transparent,
    showEndOfList: Boolean = false,
    endOfListText: String? = null
) {
    // Same flow as the list overload; only the span lambdas passed to item differ.
    val itemCount = lazyPagingItems.itemCount
    
    // 检查初始刷新状态和加载更多状态
    val refreshState = lazyPagingItems.loadState.refresh
    val loadState = lazyPagingItems.loadState.append
    
    // 如果刷新失败且有缓存数据，显示提示
    if (refreshState is LoadState.Error && itemCount > 0) {
        // spanOfItem takes the full line width, so in a three-column grid maxLineSpan 3 yields
        // GridItemSpan(3) and the hint sits alone on its row.
        item(span = { spanOfItem(this) }) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(background)
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.paging_refresh_failed_hint),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Same early return as the list version: a refresh error over loaded rows suppresses the
        // append footer.
        return
    }
    
    // The three branches mirror the list overload, each wrapping its row in a full-width span.
    when (loadState) {
        is LoadState.Loading -> {
            // 正在加载更多
            item(span = { spanOfItemAlt(this) }) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        is LoadState.Error -> {
            // 加载更多失败，显示重试按钮
            item(span = { spanOfItemLast(this) }) {
                // Text and button stack vertically and are centered, the same layout as the list
                // retry block.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.load_more_failed_retry),
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        modifier = Modifier.padding(8.dp)
                    )
                    // This is the same retry call as in the list version, so a grid retry also
                    // restarts the failed load.
                    CustomButton(
                        text = SafeStringUtils.safeStringResource(R.string.retry),
                        onClick = { lazyPagingItems.retry() },
                        modifier = Modifier
                            .width(120.dp)
                            .height(48.dp),
                        style = ButtonStyle.PRIMARY,
                        size = ComponentSize.LARGE
                    )
                }
            }
        }
        is LoadState.NotLoading -> {
            // 已经到底
            if (loadState.endOfPaginationReached && showEndOfList) {
                // Only added when the end was reached and showEndOfList is true;
                // pagingLoadMoreGrid passes false, so through that alias the grid never gets this
                // row.
                item(span = { spanOfItemMax(this) }) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(background)
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = endOfListText ?: SafeStringUtils.safeStringResource(R.string.paging_end_of_list),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * 获取网格项占列数（刷新失败提示撑满整行，至少1列）
 */
private fun spanOfItem(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(maxOf(1, scope.maxLineSpan))

/**
 * 获取网格项占列数（加载中项撑满整行，至少1列）
 */
private fun spanOfItemAlt(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(maxOf(1, scope.maxLineSpan))

/**
 * 获取网格项占列数（加载更多失败项撑满整行，至少1列）
 */
private fun spanOfItemLast(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(maxOf(1, scope.maxLineSpan))

/**
 * 获取网格项占列数（"已到底部"提示撑满整行，至少1列）
 */
private fun spanOfItemMax(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(maxOf(1, scope.maxLineSpan))

/**
 * 为分页列表生成 item key：已加载的 item 使用 key(item) 与索引拼接，未加载时使用索引。
 * 使用：在 items(lazyPagingItems.itemCount, key = lazyPagingItems.keyProvider { it.id }) { ... } 中使用。
 */
fun <T : Any> LazyPagingItems<T>.keyProvider(key: (T) -> Any): (Int) -> Any =
    { index -> keyAtIndex(this, key, index) }

// peek 不会触发分页加载
private fun <T : Any> keyAtIndex(
    lazyPagingItems: LazyPagingItems<T>,
    key: (T) -> Any,
    index: Int
): Any {
    // A null result, such as a placeholder not yet loaded, makes the raw Int index the key; an Int
    // can never equal the String keys built below.
    val item = lazyPagingItems.peek(index) ?: return index
    // The index suffix keeps keys distinct when key(item) repeats: id 42 at indexes 3 and 5 gives
    // "42_3" and "42_5". Because the index is part of the key, an item that shifts position gets a
    // new key, and a placeholder at 7 changes its key from 7 to a string once loaded.
    return "${key(item)}_$index"
}

/**
 * 生成唯一 key 的辅助函数
 * 用于处理可能包含重复或 null 值的 ID
 *
 * @param baseValue 基础值（如 topicId, species 等）
 * @param index 索引值
 * @return 唯一标识符
 */
fun uniqueKey(baseValue: Any?, index: Int): String {
    // A null baseValue becomes "item", so (null, 4) gives "item_4" and ("abc", 4) gives "abc_4";
    // keys stay distinct only while each index appears once in the list.
    return "${baseValue ?: "item"}_$index"
}

// Callers reach the same footer and keys under these names as well.

fun LazyListScope.pagingLoadMoreList(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

/**
 * Like the other list aliases, this uses the default arguments: a transparent background and no
 * end-of-list row.
 */
fun LazyListScope.pagingLoadMoreItems(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.pagingLoadMoreFooter(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.pagingLoadStateFooter(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.loadMoreFooter(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.pagingLoadMore(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.pagingLoadStateItem(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

fun LazyListScope.appendPagingLoadMoreItems(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

/**
 * Grid counterpart of the list aliases, with the same defaults.
 */
fun LazyGridScope.pagingLoadMoreGrid(pagingItems: LazyPagingItems<*>) = pagingLoadMoreHandling(pagingItems)

/**
 * Non-extension form that takes the paging items as a parameter and returns the same index-to-key
 * lambda as keyProvider.
 */
fun <T : Any> pagingItemKey(pagingItems: LazyPagingItems<T>, key: (T) -> Any): (Int) -> Any = pagingItems.keyProvider(key)

/**
 * Without this JVM name, the extension and the function above compile to static methods with the
 * same parameters in one file class and clash on the JVM; Kotlin callers still write
 * pagingItemKey.
 */
@JvmName("pagingItemKeyOf")
fun <T : Any> LazyPagingItems<T>.pagingItemKey(key: (T) -> Any): (Int) -> Any = keyProvider(key)

/**
 * Another name for keyProvider, giving identical keys.
 */
fun <T : Any> LazyPagingItems<T>.safeItemKey(key: (T) -> Any): (Int) -> Any = keyProvider(key)

/**
 * This and the next two functions forward to uniqueKey unchanged, so all share its "item" fallback
 * for null.
 */
fun stableItemKey(baseValue: Any?, index: Int): String = uniqueKey(baseValue, index)

fun stableKey(baseValue: Any?, index: Int): String = uniqueKey(baseValue, index)

fun roomItemKey(baseValue: Any?, index: Int): String = uniqueKey(baseValue, index)
