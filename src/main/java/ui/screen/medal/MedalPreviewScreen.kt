/*
 * Renders a medal preview page. The screen composable reads state from a Hilt view model and
 * passes it, with navigation and retry callbacks, to a stateless content composable. That
 * composable layers a dark background, a top image and a transparent scaffold around a loading,
 * empty or error container. MedalArcSlider shows medals in a horizontal pager and translates,
 * shrinks and fades each item so the medals sit along a drawn curve, with a small marker under the
 * centre. Pager page changes go back out through onMedalSelected, and tapping a side item scrolls
 * the pager to it.
 */
package ui.screen.medal

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.ui.theme.BiuTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo
import app.hilt.Navigator
import app.ui.medal.MedalDetailViewModel
import app.ui.medal.MedalPreviewUiState
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.TrackPageView
import app.ui.theme.BiuTheme
import kotlin.math.abs
import kotlinx.coroutines.launch

@Composable
fun MedalPreviewScreen(
    viewModel: MedalDetailViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    TrackPageView(pageName = "medal_preview", pageTitle = "勋章预览")
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading .value here recomposes the screen on each new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    // Detail jumps go through Navigator with the current context, and retry calls loadMedals again
    // on the same view model.
    MedalPreviewScreenContent(
        uiState = uiState,
        onBack = onBack,
        onDetail = { jump -> Navigator.navigate(context, jump) },
        onMedalSelected = viewModel::onMedalSelected,
        onRetry = viewModel::loadMedals
    )
}

/**
 * Every callback defaults to a no-op, so the preview can call this with only a state object.
 */
@Composable
internal fun MedalPreviewScreenContent(
    uiState: MedalPreviewUiState,
    onBack: () -> Unit = {},
    onDetail: (JumpModel)->Unit = {},
    onMedalSelected: (Int) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    val activeMedal = uiState.selectedMedal

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFF0F0801))) {

        // The image is fixed at 375 by 370 dp and drawn under the Scaffold, which has a
        // transparent container so the image shows through behind the top bar.
        NormalImage(
            model = R.mipmap.bg_medal_preview,
            modifier = Modifier
                .size(375.dp, 370.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillHeight
        )

        // Only the Scaffold's bottom inset is applied below (top is 0), so the content starts at
        // the top edge under the top bar.
        Scaffold(
            topBar = {
                CustomTopBar(title = "", onBack = onBack, titleColor = Color.White)
            },
            containerColor = Color.Transparent
        ) { paddingValue ->

            BiuContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValue.calculateBottomPadding(), top = 0.dp),
                isLoading = uiState.isLoading,
                isEmpty = uiState.medals.isEmpty(),
                errorState = uiState.errorState,
                onRetry = onRetry
            ) {
                // MedalPreviewContent is called with the selected medal, the state and both
                // callbacks, and its result is then invoked inside the container's content.
                MedalPreviewContent(activeMedal, onDetail, uiState, onMedalSelected)()
            }
        }
    }
}

/**
 * Draws a 375 dp curve with a centre marker and lays pager items along that curve. Each item's
 * position, size, alpha and colours come from its signed distance, in pages, from the current
 * page.
 */
@Composable
fun MedalArcSlider(
    medals: List<MedalDetailInfo>,
    selectedIndex: Int,
    onMedalSelected: (Int) -> Unit,
) {

    // With no medals the function returns before creating pager state, so it draws nothing, not
    // even the curve.
    if (medals.isEmpty()) return
    // initialPage is only used when the state is first created, so later changes to selectedIndex
    // do not move the pager.
    val pagerState = rememberPagerState(
        initialPage = selectedIndex,
        pageCount = { medals.size }
    )

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val itemWidth = 74.dp
    // Centres the current page: on a 375 dp wide screen the padding is (375 - 74) / 2 = 150.5 dp
    // on each side, leaving pages 74 dp wide.
    val sidePadding = (screenWidth - itemWidth) / 2

    // 同步选中状态
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the first page and then each new value, so onMedalSelected also runs
        // once with the initial page.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onMedalSelected(page)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {

            // The curve is always 375 dp wide and centred, so on a narrower screen startX is
            // negative and the ends are clipped.
            val startX = (size.width - 375.dp.toPx()) / 2
            val height = 34.dp.toPx()

            val path = Path().apply {
                moveTo(startX, 3.dp.toPx())
                // With both ends at 3 dp and the control point at 3 + 68 dp, the curve's lowest
                // point at the middle is 3 + 34 = 37 dp, the same as arcY when progress is 0.
                quadraticBezierTo(
                    x1 = size.width / 2,
                    y1 = 3.dp.toPx() + height * 2,
                    x2 = size.width / 2 + 375.dp.toPx() / 2,
                    y2 = 3.dp.toPx()
                )
            }

            // The gradient spans the canvas width, fading to transparent at both edges and
            // brightest in the middle.
            drawPath(
                path = path,
                brush = Brush.horizontalGradient(
                    0.0f to Color(0x004C2008),
                    0.2f to Color(0xFF4C2008),
                    0.4f to Color(0xFFE8BB81),
                    0.5f to Color(0xFFFFF7D4),
                    0.6f to Color(0xFFE8BB81),
                    0.8f to Color(0xFF4C2008),
                    1.0f to Color(0x004C2008)
                ),
                style = Stroke(2.dp.toPx())
            )
        }

        // A 10 by 6 dp downward triangle, centred by the Box, placed at 46 dp under the lowest
        // point of the curve.
        Canvas(
            modifier = Modifier
                .padding(top = 46.dp)
                .size(10.dp, 6.dp)
        ) {
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width / 2, size.height)
                close()
            }
            drawPath(
                path = path,
                color = Color(0xFFFFFCDC)
            )
        }

        val scope = rememberCoroutineScope()

        // Adding the index to the key keeps keys unique when medals share an id, and three extra
        // pages are composed on each side so the shrunken neighbours stay visible.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = sidePadding),
            beyondViewportPageCount = 3,
            key = { index -> "${medals[index].id}$index" }
        ) { page ->
            val offset =
                (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
            // offset is positive for pages left of the current one and negative for pages to the
            // right.
            val distance = abs(offset)

            // 沿弧线排布：离中心越远，相邻项的水平间距越窄
            val spacing = if (distance <= 1f) {
                74 * distance
            } else {
                74 + (distance - 1f) * 64
            }
            // The pager puts a page 74 × distance dp from the centre, and this shift pulls it back
            // toward the centre. At distance 2, spacing is 74 + 64 = 138, so the page moves 10 dp
            // inward.
            val offsetX = (74 * distance - spacing) * (if (offset > 0f) 1f else -1f)
            // 187.5 is half the curve's width. At distance 1, progress is 74 / 187.5 ≈ 0.39, so
            // arcY ≈ 3 + 34 × 0.84 ≈ 31.7 dp.
            val progress = (spacing / 187.5f).coerceIn(0f, 1f)
            // 与弧线一致的纵向位置
            val arcY = 3.dp + 34.dp * (1f - progress * progress)
            // Each size blends over distance 0 to 1 and then 1 to 2, and stays at its smallest
            // value beyond 2. For example, at 0.5 the dot is 7 dp, the frame 47.5 dp and the image
            // 31.5 dp.
            val dotSize = if (distance <= 1f) {
                lerp(8.dp, 6.dp, distance)
            } else {
                lerp(6.dp, 5.dp, (distance - 1f).coerceIn(0f, 1f))
            }
            val frameSize = if (distance <= 1f) {
                lerp(55.dp, 40.dp, distance)
            } else {
                lerp(40.dp, 30.dp, (distance - 1f).coerceIn(0f, 1f))
            }
            val imageSize = if (distance <= 1f) {
                lerp(38.dp, 25.dp, distance)
            } else {
                lerp(25.dp, 18.dp, (distance - 1f).coerceIn(0f, 1f))
            }
            val gap = if (distance <= 1f) {
                lerp(16.dp, 10.dp, distance)
            } else {
                lerp(10.dp, 8.dp, (distance - 1f).coerceIn(0f, 1f))
            }
            // Alpha is 0.55 at distance 1 and stays at 0.1 from distance 2 onward.
            val alpha = 1f - (0.45f * distance).coerceIn(0f, 0.9f)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Shifting up by half the dot size puts the dot's centre, not its top, on
                        // the curve.
                        translationY = (arcY - dotSize / 2).toPx()
                        translationX = offsetX.dp.toPx()
                        this.alpha = alpha
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Tapping the page that is already current does nothing, and tapping any
                        // other page animates the pager to it.
                        if (pagerState.currentPage != page) {
                            scope.launch { pagerState.animateScrollToPage(page) }
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Items within 1.5 pages of the centre get the bright dot, and all others get the
                // dark brown dot.
                val dotColors = if (distance < 1.5f) {
                    listOf(Color(0xFFFFF5BE), Color(0xFFFFFFFF))
                } else {
                    listOf(Color(0xFF9A6E45), Color(0xFF54240A))
                }
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .graphicsLayer { shadowElevation = 8f }
                        .background(Brush.verticalGradient(dotColors), CircleShape)
                )
                Spacer(modifier = Modifier.height(gap))
                // Only completionStatus 1 shows the medal in colour, and any other value turns it
                // to greyscale.
                val colorFilter =
                    if (medals[page].completionStatus == 1) null
                    else ColorFilter.colorMatrix(
                        ColorMatrix().apply { setToSaturation(0f) }
                    )
                Box(
                    modifier = Modifier
                        .size(frameSize)
                        .background(Color(0xFF1F130D), CircleShape)
                        .border(0.92.dp, Color(0xFF5A3D27), CircleShape),
                    contentAlignment = Alignment.Center
                ) {

                    NormalImage(
                        model = medals[page].staticImg,
                        modifier = Modifier.size(imageSize),
                        contentScale = ContentScale.Fit,
                        colorFilter = colorFilter
                    )
                }
            }
        }
    }
}

/**
 * Because the list is empty, the early return means this preview renders nothing.
 */
@Composable
private fun MedalArcSliderPreview() {
    BiuTheme {
        MedalArcSlider(
            medals = emptyList(),
            selectedIndex = 0,
            onMedalSelected = {}
        )
    }
}

/**
 * Previews the page with a default-constructed state object and no-op callbacks.
 */
@Composable
private fun MedalPreviewScreenPreview() {
    BiuTheme {
        MedalPreviewScreenContent(uiState = MedalPreviewUiState())
    }
}
