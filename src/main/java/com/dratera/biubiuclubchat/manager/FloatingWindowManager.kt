/*
 * Keeps one app-wide floating window for a minimized room in step with the room state flow
 * collected in init. When the state turns minimized while nothing is showing, show() remembers the
 * activity, persists the room, reads the saved position, and showAppLevel builds the controller
 * lazily. When the state is no longer minimized, the window is hidden, and a null response
 * releases the controller entirely. Taps on the window send room ids through restoreEvent, and
 * drags write positions to the store and to the room state manager.
 */
package com.dratera.biubiuclubchat.manager

import android.app.Activity
import android.app.Application
import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase
import com.dratera.biubiuclubchat.manager.room.MinimizedRoomInfo
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.blankj.utilcode.util.ActivityUtils
import app.floating.FloatingWindowController
import app.rtc.StreamRoomController
import floatingwindow.FloatingWindowStore
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 全局浮动窗口管理器
 */
@Singleton
class FloatingWindowManager @Inject constructor(
    private val application: Application,
    private val preferences: FloatingWindowStore,
    private val roomStateManager: RoomStateManager,
    private val roomStore: StreamRoomController,
    private val quitRoomUseCase: QuitRoomUseCase,
    @ApplicationMainScope private val scope: CoroutineScope,
) {

    // 应用级浮动窗口控制器
    private var appFloatingWindow: FloatingWindowController? = null

    // 当前房间信息（用于以后操作）
    private var currentRoomInfo: MinimizedRoomInfo? = null

    // 当前 Activity 的弱引用
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Backing flow for isShowing: only showAppLevel sets it true, and only hide and destroy set it
     * false.
     */
    private val _isShowing = MutableStateFlow(false)

    // 对外暴露的 StateFlow（只读）
    val isShowing: StateFlow<Boolean> = _isShowing.asStateFlow()

    // 恢复房间事件流
    private val _restoreEvent = MutableSharedFlow<String>()
    /**
     * The shared flow has no replay or buffer, so emit waits for active collectors and an id
     * emitted while nobody collects is lost.
     */
    val restoreEvent: SharedFlow<String> = _restoreEvent.asSharedFlow()

    init {
        // 监听房间状态变化
        scope.launch {
            // Runs for the life of the injected scope. Each state is checked against the current
            // showing flag, so a minimized state while showing, or a non-minimized state while
            // hidden, does nothing.
            roomStateManager.cloudState.collect { cloudState ->
                val isMinimized = cloudState.isMinimized
                // A null response is treated as having left the room, and destroy() returns at
                // once if no controller was ever created.
                val response = cloudState.response
                val currentIsShowing = _isShowing.value

                // 🔹 优先处理房间已离开的情况
                if (response == null) {
                    // 房间已离开，强制关闭悬浮窗
                    destroy()
                } else {
                    // 房间存在，处理悬浮窗显示
                    when {
                        // 情况1：需要最小化但还没显示（进入小窗模式）
                        isMinimized && !currentIsShowing -> {
                            // 使用内存中的房间信息
                            val roomInfo = roomStore.currentRoomInfo

                            // With no room info in the store nothing is shown and isShowing stays
                            // false, so a later minimized state can try again.
                            if (roomInfo != null) {
                                show(roomInfo)
                            }

                        }

                        // 情况2：需要恢复但还在显示（恢复到全屏）
                        !isMinimized && currentIsShowing -> {
                            // hide() keeps the controller instance, so the next show reuses it and
                            // skips setActivity.
                            hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示应用级浮动窗口
     * @param roomInfo 房间信息
     * @param activity 当前Activity（可选，如果为null则自动获取）
     */
    fun show(
        roomInfo: MinimizedRoomInfo,
        activity: Activity? = null
    ) {
        // Uses the top activity when none is passed. The activity is held weakly and read only
        // when a new controller is created.
        Timber.d("显示应用级浮动窗口: roomId=${roomInfo.roomId}")

        // 获取当前Activity
        val targetActivity = activity ?: ActivityUtils.getTopActivity()

        // 保存Activity引用
        currentActivityRef = targetActivity?.let { WeakReference(it) }

        // 保存房间信息到内存
        currentRoomInfo = roomInfo

        // 保存到SharedPreferences
        preferences.saveMinimizedRoom(roomInfo)

        // 恢复上次保存的位置
        val savedPosition = if (preferences.hasWindowPosition()) {
            // The position comes from the store, not from RoomStateManager, and it is null when
            // none has been saved.
            Offset(
                x = preferences.getWindowX(),
                y = preferences.getWindowY()
            )
        } else {
            null
        }

        // 显示应用级浮动窗口
        showAppLevel(roomInfo, savedPosition)
    }

    /**
     * 隐藏浮动窗口并清除房间数据
     */
    fun hide() {
        Timber.d("隐藏应用级浮动窗口")

        // Unlike destroy, this clears the persisted room but keeps the controller and the saved
        // window position.
        appFloatingWindow?.reset()
        preferences.clearMinimizedRoom()
        _isShowing.value = false

        // 清除数据
        currentRoomInfo = null
        currentActivityRef = null
    }

    /**
     * 销毁浮动窗口并释放资源。
     */
    fun destroy() {
        // With no controller yet, destroy does nothing, so the persisted room and flags stay as
        // they are.
        if (appFloatingWindow == null) return

        Timber.d("销毁应用级浮动窗口")

        appFloatingWindow?.release()
        // Nulling the field makes the next showAppLevel build a fresh controller and attach the
        // activity again.
        appFloatingWindow = null

        preferences.clearMinimizedRoom()
        _isShowing.value = false
        currentRoomInfo = null
        currentActivityRef = null
    }

    /**
     * 清除SharedPreferences中的房间数据
     */
    fun clearPersistedMinimizedRoom() {
        // Clears only the stored room. Memory fields, isShowing and the window are left as they
        // are.
        preferences.clearMinimizedRoom()
    }
    /**
     * 分离应用级浮动窗口（移除 View，但不清空内存中的房间信息）
     */
    fun detachComposeView() {
        // isShowing, currentRoomInfo and the persisted room are left unchanged, so isShowing can
        // still read true after this.
        appFloatingWindow?.hideWindow()
    }

    /**
     * 尝试从 SharedPreferences 恢复浮动窗口
     */
    fun tryRecoverFromPersistence() {
        val roomInfo = preferences.getMinimizedRoom()
        if (roomInfo != null) {
            Timber.d("从持久化存储恢复浮动窗口: roomId=${roomInfo.roomId}")
            // Recovers only when a room was persisted and nothing is showing. show() then saves
            // the same room again and rereads the saved position.
            if (!_isShowing.value) {
                show(roomInfo)
            }
        }
    }

    /**
     * 获取保存的位置
     */
    fun getPosition(): Offset? {
        // x and y are read separately, and only after the store confirms that a position exists.
        return if (preferences.hasWindowPosition()) {
            Offset(
                x = preferences.getWindowX(),
                y = preferences.getWindowY()
            )
        } else null
    }

    /**
     * 更新位置
     */
    fun updatePosition(position: Offset) {
        // Called from the controller's drag callback, so the store and RoomStateManager receive
        // the same offset.
        preferences.saveWindowPosition(position.x, position.y)
        // 更新 RoomStateManager 中的位置
        roomStateManager.updateFloatingPosition(position)
    }

    /**
     * 恢复房间到全屏模式（通过 restoreEvent 通知）
     */
    fun restoreRoom(roomId: String) {
        Timber.d("恢复房间到全屏模式: roomId=$roomId")

        // 通过 restoreEvent 通知（统一事件源）
        scope.launch {
            // Launched so that callers need not suspend.
            _restoreEvent.emit(roomId)
        }
    }

    /**
     * 检查并修复可能不一致的状态
     * 用于处理房间仍在、但既未最小化也未显示悬浮窗的情况
     */
    fun checkAndFixStateInconsistency() {
        // Reads one snapshot instead of collecting, and stops early when there is no room.
        val cloudState = roomStateManager.cloudState.value
        val response = cloudState.response

        if (response == null) {
            return
        }

        val isMinimized = cloudState.isMinimized
        val floatingWindowVisible = _isShowing.value
        val topActivity = ActivityUtils.getTopActivity()
        // Compares the simple class name as a string, so a class named RoomActivity in any package
        // matches. With no top activity this is false.
        val isRoomActivity = topActivity?.javaClass?.simpleName == "RoomActivity"

        // 如果最小化状态为false，悬浮窗不可见，且当前不在RoomActivity
        // 说明状态不一致，需要重建悬浮窗
        if (!isMinimized && !floatingWindowVisible && !isRoomActivity) {

            // 设置最小化标志，这会触发悬浮窗重建
            Timber.w("FloatingWindowManager: 检测到状态不一致，自动设置 isMinimized=true 触发悬浮窗重建")
            // If cloudState then reports isMinimized with a response while isShowing is false, the
            // init collector calls show.
            roomStateManager.setMinimized(true)
        }
    }

    // 私有方法：应用级浮动窗口显示
    private fun showAppLevel(roomInfo: MinimizedRoomInfo, position: Offset?) {
        // Captured before creation so that setActivity runs only for a freshly built controller. A
        // reused controller gets no new activity here.
        val isNewInstance = appFloatingWindow == null

        // 延迟创建应用级浮动窗口控制器
        if (appFloatingWindow == null) {
            appFloatingWindow = FloatingWindowController(
                application = application,
                onRestore = {
                    // 点击恢复到全屏
                    currentRoomInfo?.let {
                        // currentRoomInfo is read at tap time, so updateRoomInfo changes which id
                        // is restored. After hide or destroy it is null and the tap does nothing.
                        restoreRoom(it.roomId)
                    }
                },
                onClose = {
                    // 关闭房间：主动调用 QuitRoomUseCase
                    scope.launch {
                        // Closing does not change the window here. The window changes only through
                        // the room state flow or explicit calls.
                        quitRoomUseCase()
                    }
                },
                onPositionChanged = { newPosition ->
                    // 更新位置
                    updatePosition(newPosition)
                }
            )
        }

        // 如果是新实例且有Activity，设置Activity
        if (isNewInstance) {
            val activity = currentActivityRef?.get()
            if (activity != null) {
                appFloatingWindow?.setActivity(activity)
            }
        }

        // 显示窗口
        appFloatingWindow?.show(
            info = roomInfo,
            restorePosition = position
        )

        // This flag is what the init collector and tryRecoverFromPersistence check before showing
        // again.
        _isShowing.value = true
    }

    /**
     * 更新房间信息
     */
    fun updateRoomInfo(roomInfo: MinimizedRoomInfo) {
        Timber.d("更新浮动窗口房间信息: roomId=${roomInfo.roomId}")
        // Updates memory and the live window but not the persisted room, so a later recovery shows
        // the info saved by show().
        currentRoomInfo = roomInfo
        appFloatingWindow?.updateRoomInfo(roomInfo)
    }
}
