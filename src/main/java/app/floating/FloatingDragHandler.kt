/*
 * Turns touches on a floating view into either a tap or a drag. A tap restores or closes,
 * depending on where the finger lifts. A drag moves the view by rewriting its FrameLayout margins,
 * clamped so the window stays on screen. After a drag, the view animates horizontally to the
 * nearer screen side and vertically into the edgeMargin band, and its resting spot is reported
 * through onPositionChanged. The touch-down fields anchor every move, and settleAnimator holds the
 * running snap so that a new touch or cancelAnimation can stop it.
 */
package app.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/**
 * 悬浮窗拖拽处理器
 *
 * 处理悬浮窗的拖拽和吸附动画逻辑
 */
class FloatingDragHandler(
    private val windowSize: Int,
    private val edgeMargin: Int,
    private val closeZoneSize: Int,
    private val touchSlop: Float = 10f,
    private val onRestore: () -> Unit,
    private val onClose: () -> Unit,
    private val onPositionChanged: (Offset) -> Unit,
) {
    /**
     * Raw screen coordinates of the pointer at touch-down; each move measures its total delta from
     * these rather than from the previous event.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    /**
     * Margins of the view at touch-down; a dragged position is always this start plus the total
     * pointer delta.
     */
    private var startMarginX = 0f
    private var startMarginY = 0f
    /**
     * Becomes true only once movement passes touchSlop; if the finger lifts while it is still
     * false, the gesture is handled as a tap.
     */
    private var isDragging = false
    private var settleAnimator: ValueAnimator? = null

    fun cancelAnimation() {
        settleAnimator?.cancel()
        settleAnimator = null
    }

    /**
     * 创建触摸监听器
     */
    fun createTouchListener(getCurrentActivity: () -> Activity?): View.OnTouchListener {
        return View.OnTouchListener { view, event ->
            handleTouch(
                getCurrentActivity = getCurrentActivity,
                view = view,
                event = event,
            )
        }
    }

    private fun handleTouch(
        getCurrentActivity: () -> Activity?,
        view: View,
        event: MotionEvent,
    ): Boolean {
        // With no current activity the event is not consumed, so the touch falls through to
        // whatever lies beneath.
        val activity = getCurrentActivity() ?: return false

        // Screen size is read on every event and is used both for clamping moves and for choosing
        // the snap target.
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val screenHeight = activity.resources.displayMetrics.heightPixels

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Listeners are removed before cancelling because Animator.cancel also dispatches
                // onAnimationEnd, which would report an unreached snap target while the user grabs
                // the view again.
                settleAnimator?.removeAllListeners()
                settleAnimator?.cancel()
                settleAnimator = null
                // If the view is not laid out in a FrameLayout, the start margins keep the values
                // from the previous gesture.
                val lp = view.layoutParams as? FrameLayout.LayoutParams
                lp?.let {
                    startMarginX = it.leftMargin.toFloat()
                    startMarginY = it.topMargin.toFloat()
                }
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                isDragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - touchDownRawX
                val deltaY = event.rawY - touchDownRawY

                if (!isDragging) {
                    // With touchSlop 10, a 6px jitter stays a tap, while a 12px move starts the
                    // drag and the view jumps the full 12px at once.
                    if (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop) {
                        isDragging = true
                    }
                }

                if (isDragging) {
                    val lp = view.layoutParams as? FrameLayout.LayoutParams
                    lp?.let { layoutParams ->
                        val newX = (startMarginX + deltaX).toInt()
                        val newY = (startMarginY + deltaY).toInt()

                        // Keeps the whole window on screen: with screenWidth 1080 and windowSize
                        // 200, leftMargin stays within 0..880.
                        layoutParams.leftMargin = newX.coerceIn(0, screenWidth - windowSize)
                        layoutParams.topMargin = newY.coerceIn(0, screenHeight - windowSize)

                        view.layoutParams = layoutParams
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!isDragging) {
                    // The close zone is the top-right square of side closeZoneSize in view-local
                    // coordinates: with width 200 and closeZoneSize 60, a tap with x≥140 and y≤60
                    // closes.
                    val closeZoneStart = view.width - closeZoneSize
                    val closeZoneEnd = closeZoneSize
                    val isInCloseZone = event.x >= closeZoneStart && event.y <= closeZoneEnd

                    if (isInCloseZone) {
                        onClose()
                    } else {
                        onRestore()
                    }
                    view.performClick()
                } else {
                    val lp = view.layoutParams as? FrameLayout.LayoutParams
                    lp?.let { layoutParams ->
                        animateSnapToEdge(
                            view = view,
                            currentX = layoutParams.leftMargin,
                            currentY = layoutParams.topMargin,
                            screenWidth = screenWidth,
                            screenHeight = screenHeight,
                        )
                    }
                }
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, are not consumed and leave isDragging and the
        // margins as they are.
        return false
    }

    /**
     * 吸附到屏幕边缘动画
     */
    private fun animateSnapToEdge(
        view: View,
        currentX: Int,
        currentY: Int,
        screenWidth: Int,
        screenHeight: Int,
    ) {
        // The side is chosen by the window centre: on a 1080px screen with a 200px window, x=400
        // gives centre 500<540 and snaps left, while x=450 gives 550 and snaps right.
        val centerX = currentX + windowSize / 2
        val targetX =
            if (centerX < screenWidth / 2) {
                edgeMargin
            } else {
                screenWidth - windowSize - edgeMargin
            }
        // Vertically the view only moves if it lies outside the edgeMargin band; otherwise it
        // keeps its height.
        val targetY = currentY.coerceIn(edgeMargin, screenHeight - windowSize - edgeMargin)
        val targetPosition = Offset(targetX.toFloat(), targetY.toFloat())

        // When the view is already in place, the position is reported at once without starting an
        // animator.
        if (targetX == currentX && targetY == currentY) {
            onPositionChanged(targetPosition)
            return
        }

        settleAnimator?.cancel()

        settleAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250
                interpolator = DecelerateInterpolator()

                addUpdateListener { animator ->
                    applyAnimatedMargins(
                        fromX = currentX,
                        toX = targetX,
                        fromY = currentY,
                        toY = targetY,
                        view = view,
                        animator = animator,
                    )
                }

                addListener(
                    object : AnimatorListenerAdapter() {
                        // Also runs when this animator is cancelled by a later snap or by
                        // cancelAnimation, since those paths keep the listener attached.
                        override fun onAnimationEnd(animation: Animator) {
                            onPositionChanged(targetPosition)
                        }
                    },
                )

                start()
            }
    }

    private fun applyAnimatedMargins(
        fromX: Int,
        toX: Int,
        fromY: Int,
        toY: Int,
        view: View,
        animator: ValueAnimator,
    ) {
        val fraction = animator.animatedValue as Float
        // Interpolates from the positions captured when the snap started; for example, from 400
        // towards 24 at fraction 0.5 gives 400+(-188)=212, and fraction 1 lands exactly on the
        // target.
        val newX = fromX + ((toX - fromX) * fraction).toInt()
        val newY = fromY + ((toY - fromY) * fraction).toInt()
        val lp = view.layoutParams as? FrameLayout.LayoutParams
        lp?.let { layoutParams ->
            layoutParams.leftMargin = newX
            layoutParams.topMargin = newY
            view.layoutParams = layoutParams
        }
    }
}
