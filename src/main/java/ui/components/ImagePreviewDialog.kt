package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Full-screen preview of one or more images (URLs, files or URIs, as NormalImage takes them),
 * swiped sideways and starting at [initialIndex]. A tap anywhere or back closes it; with more
 * than one image the position shows as "2/5" at the bottom.
 */
@Composable
fun ImagePreviewDialog(
    imageUrls: List<Any?> = emptyList(),
    initialIndex: Int = 0,
    onDismiss: () -> Unit,
    images: List<Any?>? = null,
) {
    // Callers also pass the list as images.
    val pictures = images ?: imageUrls
    if (pictures.isEmpty()) return
    val pagerState = rememberPagerState(
        initialPage = initialIndex.coerceIn(0, pictures.lastIndex),
        pageCount = { pictures.size }
    )
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .clickable(onClick = onDismiss)
        ) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                NormalImage(
                    modifier = Modifier.fillMaxSize(),
                    model = pictures[page],
                    contentScale = ContentScale.Fit
                )
            }
            if (pictures.size > 1) {
                Text(
                    text = "${pagerState.currentPage + 1}/${pictures.size}",
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 32.dp)
                )
            }
        }
    }
}
