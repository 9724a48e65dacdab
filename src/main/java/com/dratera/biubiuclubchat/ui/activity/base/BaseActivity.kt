/*
 * Base for Compose activities that keeps font scale and density at or below the device defaults
 * and applies edge-to-edge system bar styles in onCreate. It then sets the content to the
 * subclass's Content() and a DynamicRouteLaunchHost, both inside BiuGlobalShellProvider.
 * openDynamicRoute writes a request into Compose state that the host reads. onStop resets that
 * state to null.
 */
package com.dratera.biubiuclubchat.ui.activity.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import app.navigation.dynamicroute.DynamicRouteLaunchHost
import app.navigation.dynamicroute.DynamicRouteRequest
import app.ui.global.BiuGlobalShellProvider
import com.dratera.biubiuclubchat.utils.ContextUtils

/**
 * activity 基类，封装沉浸式状态栏
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Forwarded to BiuGlobalShellProvider; false unless a subclass overrides it.
     */
    open val isRoomActivity: Boolean = false
    /**
     * Backed by Compose state, so a write from openDynamicRoute or onStop recomposes the
     * DynamicRouteLaunchHost that reads it.
     */
    private var dynamicRouteLaunch by mutableStateOf<DynamicRouteRequest?>(null)

    // 字体缩放和显示密度不超过系统默认值
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // A null configuration passes through unchanged; for example a fontScale of 1.3 becomes
        // 1.0, while 0.9 is kept.
        overrideConfiguration?.let {
            if (it.fontScale > 1f) {
                it.fontScale = 1f
            }
            // DENSITY_DEVICE_STABLE is the device's default density; a larger densityDpi from an
            // enlarged display size is lowered to it.
            val stableDensityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            if (it.densityDpi > stableDensityDpi) {
                it.densityDpi = stableDensityDpi
            }
        }
        // Called after clamping so the framework applies the capped values.
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextUtils.asNormalScale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, using the overridable statusBarStyle and the default
        // navigationBarStyle.
        updateSystemBars(statusBarStyle)
        setContent {
            BiuGlobalShellProvider(
                hostActivity = this@BaseActivity,
                isRoomActivity = isRoomActivity,
                broadcastSuppressed = broadcastSuppressed
            ) {
                Content()
                DynamicRouteLaunchHost(request = dynamicRouteLaunch)
            }
        }
    }

    override fun onStop() {
        // Clearing here means a request does not carry over to the next start; openDynamicRoute
        // must be called again.
        dynamicRouteLaunch = null
        super.onStop()
    }

    /**
     * True for any subclass that implements ActivityMarker, such as SuppressedBaseActivity; the
     * result is passed to the shell provider.
     */
    open val broadcastSuppressed: Boolean
        get() = this is ActivityMarker

    fun openDynamicRoute(request: DynamicRouteRequest) {
        // Requests are dropped unless the activity is RESUMED and neither finishing nor destroyed,
        // so calls made in onStart or after onPause do nothing.
        if (isFinishing || isDestroyed || lifecycle.currentState < Lifecycle.State.RESUMED) return
        dynamicRouteLaunch = request
    }

    /**
     * Light gives a white status bar scrim in both modes; dark gives a transparent one; the
     * navigation bar keeps navigationBarStyle.
     */
    fun updateSystemBars(isLight: Boolean) {
        updateSystemBars(
            if (isLight) {
                SystemBarStyle.light(
                    Color.WHITE,
                    Color.WHITE
                )
            } else {
                SystemBarStyle.dark(Color.TRANSPARENT)
            }
        )
    }

    fun updateSystemBars(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle = this.navigationBarStyle
    ) {
        // Can be called again after onCreate to restyle the bars; each call applies both styles.
        enableEdgeToEdge(
            statusBarStyle = statusBarStyle,
            navigationBarStyle = navigationBarStyle
        )
    }

    /**
     * 状态栏样式，默认自动
     * [SystemBarStyle.auto] 自动状态栏，由系统决定
     */
    open val statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
    /**
     * White scrim in light and dark mode; used whenever updateSystemBars gets only a status style.
     */
    open val navigationBarStyle = SystemBarStyle.light(Color.WHITE, Color.WHITE)

    /**
     * Implemented by each subclass; onCreate draws it inside BiuGlobalShellProvider.
     */
    @Composable
    abstract fun Content()

}
