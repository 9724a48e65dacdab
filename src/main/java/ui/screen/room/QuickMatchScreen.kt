/*
 * Renders the quick-match screen: a route composable that connects MatchViewModel state and
 * one-off effects to navigation, and a stateless screen that switches between a radar-style
 * searching view and a failure view. QuickMatchRoute collects uiState for drawing. In a
 * LaunchedEffect it also collects uiEffect through collectWhileResumed, and consumeEffect decides
 * whether each effect is acted on before a room is opened or the screen is left. Retry and cancel
 * taps, and the system back key, go back to the view model as RetryOrCancel options. The searching
 * view places the avatar at 41% of the screen height and draws three expanding rings and seven
 * points on a Canvas behind it; each point brightens as a ring passes it.
 */
package ui.screen.room

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.RoomNavigator
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.room.MatchEffect
import com.dratera.biubiuclubchat.viewmodel.room.MatchResult
import com.dratera.biubiuclubchat.viewmodel.room.MatchViewModel
import com.dratera.biubiuclubchat.viewmodel.room.QuickMatchUiState
import com.dratera.biubiuclubchat.viewmodel.room.RetryOrCancel
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import timber.log.Timber
import ui.components.NormalImage

private val accentColor = Color(0xFF68D7C6)
private val backgroundColor = Color(0xFFF5F7F8)
private val titleColor = Color(0xFF212121)
/**
 * Sets both the avatar's size and the inner radius where RadarCanvas starts its rings, so changing
 * it moves the radar's starting edge as well.
 */
private val avatarSize = 74.dp
private val buttonHeight = 48.dp

@Composable
fun QuickMatchRoute(
    onBack: () -> Unit,
    viewModel: MatchViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner and viewModel, so effect collection restarts if either changes and
    // is cancelled when this route leaves composition.
    LaunchedEffect(lifecycleOwner, viewModel) {
        lifecycleOwner.lifecycle.collectWhileResumed(viewModel.uiEffect) { effect ->
            if (!viewModel.consumeEffect(effect)) {
                return@collectWhileResumed
            }
            when (effect) {
                is MatchEffect.EnterRoomEffect -> {
                    Timber.i("[quick-match][6-enter-room] roomId=%s lifecycle=resumed", effect.roomId)
                    // The room is opened first, and then this screen is closed through the same
                    // onBack callback that cancel uses.
                    RoomNavigator.openRoom(context, effect.roomId)
                    onBack()
                }

                MatchEffect.CloseRoomEffect -> {
                    Timber.i("[quick-match][6-close] lifecycle=resumed")
                    onBack()
                }
            }
        }
    }
    // Retry and cancel each dispatch a singleton option object, so a tap carries no extra data.
    ui.screen.room.QuickMatchScreen(
        uiState = state,
        onRetry = { viewModel.dispatch(RetryOrCancel.RetryOption.INSTANCE) },
        onCancel = { viewModel.dispatch(RetryOrCancel.CancelOption.INSTANCE) },
    )
}

/**
 * Stateless: all data arrives in uiState, and both actions default to no-ops, which lets the
 * previews call it with only a state.
 */
@Composable
fun QuickMatchScreen(
    uiState: QuickMatchUiState,
    onRetry: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // 系统返回键等同于取消匹配。
    BackHandler(onBack = onCancel)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background image is drawn first, under whichever content the status selects; Crop
        // fills the screen without stretching and trims the edges instead.
        Image(
            painter = painterResource(id = R.drawable.bg_quick_match_page),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Matching shows the radar with only a cancel button, while Failed shows the message with
        // retry and cancel buttons.
        when (uiState.status) {
            MatchResult.Matching -> MatchingContent(onCancel = onCancel)
            MatchResult.Failed -> FailureContent(
                message = uiState.message,
                onRetry = onRetry,
                onCancel = onCancel,
            )
        }
    }
}

@Composable
private fun MatchingContent(onCancel: () -> Unit) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // The same fraction goes to RadarCanvas, which puts its center at size.height * fraction;
        // because the canvas fills this same box, the rings stay centered on the avatar. Example:
        // with maxHeight 800dp the center is at 328dp, and the 74dp avatar is offset to 291dp.
        val fraction = 0.41f
        val top = maxHeight * fraction
        // remember has no key, so the avatar picked on first composition stays until this content
        // leaves composition. A blank URL falls back to the placeholder drawable id, which
        // NormalImage then receives as its model instead of a string.
        val avatarUrl = remember {
            UserSessionStore.avatarUrl.ifBlank { R.drawable.ic_image_placeholder }
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            RadarCanvas(centerYFraction = fraction)
            NormalImage(
                model = avatarUrl,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = top - avatarSize / 2)
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(1.dp, accentColor, CircleShape),
            )
            // navigationBarsPadding keeps the button above the system navigation bar, and the two
            // padding calls then add side and bottom margins inside that.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 12.dp)
                    .fillMaxWidth()
                    .height(buttonHeight),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = accentColor,
                ),
                border = BorderStroke(1.dp, accentColor),
            ) {
                Text(
                    text = safeStringResource(R.string.quick_match_cancel),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

@Composable
private fun FailureContent(
    message: String?,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null or blank message from uiState falls back to the generic failure string, so
            // the given message is shown only when it has visible text.
            Text(
                text = message?.takeIf { it.isNotBlank() } ?: safeStringResource(R.string.quick_match_failed),
                color = titleColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 12.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = accentColor,
                    contentColor = Color.White,
                ),
                elevation = null,
            ) {
                Text(
                    text = safeStringResource(R.string.quick_match_retry),
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = accentColor,
                ),
                border = BorderStroke(1.dp, accentColor),
            ) {
                Text(
                    text = safeStringResource(R.string.quick_match_cancel),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

@Composable
private fun RadarCanvas(centerYFraction: Float) {
    // Points are generated once per composition with a time-seeded Random, so their layout can
    // differ between visits but stays fixed while the animation runs.
    val radarPoints = remember {
        val random = Random(System.nanoTime().toInt())
        val colors = listOf(
            accentColor,
            Color(0xFF4CFFEA),
            Color(0xFFEDC7FF),
        )
        List(7) { index ->
            val angle = (index + random.nextFloat()) / 7f * (2 * PI).toFloat()
            // Distance is a fraction of the band between the avatar edge and the outer radius, in
            // [0.34, 0.94); taking the sqrt of the random value pushes more points toward the
            // outside.
            val distance = 0.34f + sqrt(random.nextFloat()) * 0.6f
            RadarPoint(
                x = cos(angle),
                y = sin(angle),
                radialFraction = distance,
                radiusDp = 1.5f + random.nextFloat(),
                idleAlpha = 0.22f + random.nextFloat() * 0.16f,
                color = colors[random.nextInt(colors.size)],
            )
        }
    }
    // The gradient is built for a unit circle at the origin and is stretched to each ring by
    // scaling in withTransform, so one remembered brush serves every ring and frame. Its only
    // opaque stop sits at 0.84 of the radius, which gives a soft band just inside the ring's edge.
    val radarBrush = remember {
        Brush.radialGradient(
            0f to Color.Transparent,
            0.68f to Color.Transparent,
            0.84f to accentColor,
            1f to Color.Transparent,
            center = Offset.Zero,
            radius = 1f,
        )
    }
    val outerRadius = 203.dp
    // Holds the current radius of each ring. The ring loop writes it and the point loop reads it
    // in the same draw pass, so rings must be drawn before points. Its size sets the ring count.
    val ringRadii = remember { FloatArray(3) }
    val transition = rememberInfiniteTransition(label = "quick-match-ripple")
    // Runs linearly from 0 to 1 over 1.8 s and restarts each time, driving the phase of every
    // ring.
    val rippleProgress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "quick-match-ripple-progress",
    )
    Canvas(modifier = Modifier.fillMaxSize()) {
        val center = Offset(size.width / 2f, size.height * centerYFraction)
        val innerRadius = avatarSize.toPx() / 2f
        val radarOuterRadius = outerRadius.toPx()
        val ringCount = ringRadii.size
        repeat(ringCount) { index ->
            val progress = (rippleProgress + index.toFloat() / ringCount) % 1f
            // 外圈位置与透明度随 phase 变化，从头像边缘向外扩散并逐渐消散。
            val ringRadius = innerRadius + (radarOuterRadius - innerRadius) * progress
            ringRadii[index] = ringRadius
            // Alpha falls off quadratically, from 0.32 at the avatar edge to 0 at the outer
            // radius. Example: phase 0.5 with a 37dp inner and 203dp outer radius gives a ring at
            // 120dp with alpha 0.08.
            val alpha = (1f - progress).let { it * it * 0.32f }
            withTransform({
                translate(center.x, center.y)
                scale(ringRadius, ringRadius, pivot = Offset.Zero)
            }) {
                drawCircle(
                    brush = radarBrush,
                    radius = 1f,
                    center = Offset.Zero,
                    alpha = alpha,
                )
            }
            // A thin stroke at the same radius marks the ring's edge and is slightly fainter than
            // the filled band.
            drawCircle(
                color = accentColor.copy(alpha = alpha * 0.9f),
                radius = ringRadius,
                center = center,
                style = Stroke(width = 0.5.dp.toPx()),
            )
        }

        // 光点离扩散环越近越亮，超出该距离后恢复空闲透明度。
        val pointFadeDistance = 15.dp.toPx()
        radarPoints.forEach { point ->
            val radius = innerRadius + (radarOuterRadius - innerRadius) * point.radialFraction
            val position = Offset(
                x = center.x + point.x * radius,
                y = center.y + point.y * radius,
            )
            // Visibility comes from the nearest ring: 1 at zero distance, falling to 0 at
            // pointFadeDistance. The 0f fallback applies only to an empty array. Example: a ring
            // at 100dp and a point at 106dp give 1 - 6/15 = 0.6.
            val ringVisibility = ringRadii.maxOfOrNull { ringRadius ->
                (1f - abs(ringRadius - radius) / pointFadeDistance).coerceIn(0f, 1f)
            } ?: 0f
            val pointRadius = point.radiusDp.dp.toPx()
            // The halo is skipped at zero visibility; otherwise it grows from 2x to 3x the point
            // radius. At 0.6 it is 2.6x wide with alpha 0.084.
            if (ringVisibility > 0f) {
                drawCircle(
                    color = point.color.copy(alpha = ringVisibility * 0.14f),
                    radius = pointRadius * (2f + ringVisibility),
                    center = position,
                )
            }
            // Alpha moves from idleAlpha toward 0.95 as visibility rises; idleAlpha 0.3 at
            // visibility 0.6 gives 0.69.
            drawCircle(
                color = point.color.copy(alpha = point.idleAlpha + (0.95f - point.idleAlpha) * ringVisibility),
                radius = pointRadius,
                center = position,
            )
        }
    }
}

/**
 * Previews render each status through the stateless screen with its default no-op callbacks, so no
 * view model is needed.
 */
@Composable
@Preview(showBackground = true)
private fun QuickMatchScreenMatchingPreview() {
    BiuTheme {
        ui.screen.room.QuickMatchScreen(uiState = QuickMatchUiState(status = MatchResult.Matching))
    }
}

@Composable
@Preview(showBackground = true)
private fun QuickMatchScreenFailedPreview() {
    BiuTheme {
        ui.screen.room.QuickMatchScreen(
            uiState = QuickMatchUiState(
                status = MatchResult.Failed,
                message = "匹配失败，请重试",
            ),
        )
    }
}
