/*
 * Shows a draggable floating bubble for a minimized room by adding a ComposeView to the decor view
 * of whichever eligible activity is resumed. show() marks the controller active, registers the
 * lifecycle callbacks once and attaches to the known activity. After that, onActivityResumed
 * reattaches and onActivityPaused saves the margins and detaches. Each attach builds a fresh
 * ComposeView with its own WindowLifecycleOwner driven to RESUMED, and each detach drives that
 * owner to DESTROYED. reset clears the room state, and release also unregisters the callbacks.
 */
package app.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.manager.room.MinimizedRoomInfo
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * 浮窗控制器
 *
 * 使用 Application.ActivityLifecycleCallbacks 管理浮窗显示。
 * 将浮窗添加到当前 Activity 的 decorView，
 * 浮窗只显示在当前页面，页面切换时自动隐藏/显示。
 */
class FloatingWindowController(
    private val application: Application,
    private val onRestore: () -> Unit,
    private val onClose: () -> Unit,
    private val onPositionChanged: (Offset) -> Unit
) : Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so a finished activity is not kept alive; onActivityDestroyed clears it when it
     * still points at that activity.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var composeView: ComposeView? = null
    private var lifecycleOwner: WindowLifecycleOwner? = null
    private var roomInfo: MinimizedRoomInfo? = null
    private var savedPosition: Offset? = null
    private var callbacksRegistered = false
    /**
     * Gates attaching on resume; only show sets it and only reset clears it, so hideWindow alone
     * does not stop the bubble from coming back.
     */
    private var isActive = false
    private var dragController: FloatingDragHandler? = null

    /**
     * Kept in the controller rather than in a view, so each new ComposeView reads the latest cover
     * and updates recompose the attached view without reattaching.
     */
    private val coverState = mutableStateOf<String?>(null)

    /**
     * Sizes are in dp and are converted with the application density on every call.
     */
    private val windowSizeDp = 78
    private val marginDp = 8
    private val edgeMarginDp = 24

    // ======== ActivityLifecycleCallbacks ========

    override fun onActivityResumed(activity: Activity) {
        Timber.d("[Controller] onActivityResumed: %s", activity.javaClass.simpleName)
        // Recorded for every resumed activity, even ineligible ones, so a later show() can attach
        // at once and the drag handler's provider sees the current activity.
        activityRef = WeakReference(activity)
        if (isActive && isEligibleActivity(activity)) {
            Timber.tag("AppLocaleSwitch").d("[Controller] addToCurrentActivity -> %s", activity.javaClass.simpleName)
            attachToActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.d("[Controller] onActivityPaused: %s", activity.javaClass.simpleName)
        // 保存当前位置用于下次恢复
        composeView?.let { view ->
            (view.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                savedPosition = Offset(params.leftMargin.toFloat(), params.topMargin.toFloat())
            }
        }
        // Only removes the view if it sits in this activity's decor view, so pausing an unrelated
        // activity leaves it in place.
        detachFromActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() == activity) activityRef = null
    }

    // ======== 核心逻辑 ========

    private fun isEligibleActivity(activity: Activity): Boolean {
        // 房间页本身不显示浮窗
        val name = activity.javaClass.simpleName
        // Matched by simple class name only, so any class with one of these names is excluded,
        // whatever its package.
        if (name == "RoomActivity" || name == "RoomEntryActivity") return false
        // 排除 Google Play 支付 Activity
        if (name == "ProxyBillingActivity") return false
        // 仅附加到已有 ViewTree LifecycleOwner 的页面
        return activity.window.decorView.findViewTreeLifecycleOwner() != null
    }

    private fun attachToActivity(activity: Activity) {
        // Without room info there is nothing to show, so resume events before show() are ignored.
        if (roomInfo == null) return
        val decorView = activity.window.decorView
        val container = decorView as? ViewGroup ?: return

        // A second resume of the same activity without a pause in between would otherwise add a
        // duplicate view.
        if (composeView?.parent == container) {
            Timber.d("[Controller] attachToActivity: already attached, skip")
            return
        }

        // 移除旧 view
        (composeView?.parent as? ViewGroup)?.removeView(composeView)
        // The previous owner is destroyed before its view is dropped so that composition is torn
        // down; any exception is swallowed so the new view is still created.
        try {
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        } catch (_: Exception) {}
        composeView = null
        lifecycleOwner = null

        // 创建新 view
        val owner = WindowLifecycleOwner()
        lifecycleOwner = owner
        val view = ComposeView(activity).apply {
            setViewTreeLifecycleOwner(owner)
            setViewTreeSavedStateRegistryOwner(owner)
            setContent {
                BiuTheme {
                    FloatingWindowContent(coverState.value)
                }
            }
        }
        composeView = view

        // edgeMargin receives the 8dp margin and closeZoneSize the 24dp value.
        val drag = FloatingDragHandler(
            windowSize = getWindowSizePx(),
            edgeMargin = getMarginPx(),
            closeZoneSize = getEdgeMarginPx(),
            onRestore = onRestore,
            onClose = onClose,
            onPositionChanged = onPositionChanged
        )
        dragController = drag
        // The activity is looked up lazily at touch time, so the handler follows activityRef
        // changes instead of holding this activity.
        view.setOnTouchListener(drag.createTouchListener { activityRef?.get() })

        val screenWidth = activity.resources.displayMetrics.widthPixels
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // Default when nothing is saved: left margin, placed 200dp plus one window above the
        // bottom; at density 2 and height 1920 that is (16, 1920 - 400 - 156 = 1364).
        val pos = savedPosition ?: Offset(
            getMarginPx().toFloat(),
            screenHeight - 200 * application.resources.displayMetrics.density - getWindowSizePx()
        )

        val layoutParams = FrameLayout.LayoutParams(getWindowSizePx(), getWindowSizePx()).apply {
            gravity = Gravity.TOP or Gravity.START
            // Clamped so the bubble stays fully on screen; a saved x of 2000 on a 1080px wide
            // screen at density 2 becomes 1080 - 156 = 924.
            leftMargin = pos.x.toInt().coerceIn(0, screenWidth - getWindowSizePx())
            topMargin = pos.y.toInt().coerceIn(0, screenHeight - getWindowSizePx())
        }

        // The owner reaches RESUMED before the view is added, so the composition starts in an
        // active lifecycle.
        owner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        owner.handleLifecycleEvent(Lifecycle.Event.ON_START)
        owner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // Starts transparent at half size and grows to full size with a slight overshoot over
        // 200ms.
        view.alpha = 0f
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        container.addView(view, layoutParams)
        view.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .setInterpolator(OvershootInterpolator(1.2f))
            .start()

        Timber.d("[Controller] attachToActivity: attached OK, pos=%s", layoutParams)
    }

    private fun detachFromActivity(activity: Activity) {
        val decorView = activity.window.decorView
        val container = decorView as? ViewGroup ?: return
        val view = composeView ?: return
        if (view.parent != container) return

        Timber.d("[Controller] detachFromActivity: removing view")
        // The drag animation is stopped first so it does not keep moving a removed view.
        dragController?.cancelAnimation()
        dragController = null
        owner@ run {
            // Events are sent in order, since the registry moves through the states in sequence.
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        container.removeView(view)
        composeView = null
        lifecycleOwner = null
    }

    // ======== 公开 API ========

    fun show(info: MinimizedRoomInfo, restorePosition: Offset?) {
        Timber.d("[Controller] show: roomId=%s, activity=%s, isActive=%s",
            info.roomId, activityRef?.get()?.javaClass?.simpleName, isActive)

        // A repeat call while active only refreshes data; restorePosition is ignored and no
        // reattach happens.
        if (isActive) {
            // 已激活 -> 仅更新数据
            roomInfo = info
            coverState.value = info.roomCover
            Timber.d("[Controller] show: already active, only updated roomInfo")
            return
        }

        // 正常显示
        roomInfo = info
        coverState.value = info.roomCover
        // A null restorePosition makes the next attach use the default bottom-left position.
        savedPosition = restorePosition
        isActive = true

        // Registered at most once across show/reset cycles; only release unregisters.
        if (!callbacksRegistered) {
            application.registerActivityLifecycleCallbacks(this)
            callbacksRegistered = true
        }

        // 立即尝试附加到当前 Activity
        activityRef?.get()?.let { activity ->
            Timber.d("[Controller] show: activity=%s", activity.javaClass.simpleName)
            if (isEligibleActivity(activity)) {
                attachToActivity(activity)
            }
        } ?: Timber.d("[Controller] show: no activityRef")
    }

    /**
     * Works whether or not the bubble is shown; the cover reaches the view through coverState.
     */
    fun updateRoomInfo(info: MinimizedRoomInfo) {
        roomInfo = info
        coverState.value = info.roomCover
    }

    /**
     * 关闭浮窗
     */
    fun hideWindow() {
        Timber.tag("AppLocaleSwitch").d("[Controller] hideWindow: removing composeView")
        // Saves the position and tears the view down, but leaves isActive and roomInfo set, so the
        // next eligible resume shows it again at the saved spot.
        composeView?.let { view ->
            dragController?.cancelAnimation()
            dragController = null
            (view.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                savedPosition = Offset(params.leftMargin.toFloat(), params.topMargin.toFloat())
            }
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            (view.parent as? ViewGroup)?.removeView(view)
            composeView = null
            lifecycleOwner = null
        }
    }

    /**
     * 重置控制器：移除浮窗并清理状态
     */
    fun reset() {
        Timber.d("[Controller] reset: full cleanup")
        isActive = false
        // Detaches only if the view is in the current activity; the references are then dropped
        // regardless, while savedPosition is kept.
        activityRef?.get()?.let { detachFromActivity(it) }
        composeView = null
        roomInfo = null
        lifecycleOwner = null
        // 注意：保留 callbacksRegistered 状态，不需要重新注册
    }

    /**
     * 完全释放控制器，移除 ActivityLifecycleCallbacks
     */
    fun release() {
        Timber.d("[Controller] release: full cleanup and unregister")
        reset()
        // After this, resume and pause events no longer reach the controller until show()
        // registers again.
        if (callbacksRegistered) {
            application.unregisterActivityLifecycleCallbacks(this)
            callbacksRegistered = false
        }
        activityRef = null
    }

    /**
     * 设置当前Activity引用
     */
    fun setActivity(activity: Activity) {
        // Lets callers supply the activity before callbacks are registered, since activityRef is
        // otherwise only filled by resume events after show().
        activityRef = WeakReference(activity)
    }

    /**
     * toInt truncates, so 78dp at density 2.75 gives 214.5, then 214px.
     */
    private fun getWindowSizePx(): Int = (windowSizeDp * application.resources.displayMetrics.density).toInt()
    private fun getMarginPx(): Int = (marginDp * application.resources.displayMetrics.density).toInt()
    private fun getEdgeMarginPx(): Int = (edgeMarginDp * application.resources.displayMetrics.density).toInt()
}
