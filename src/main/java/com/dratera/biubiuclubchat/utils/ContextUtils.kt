package com.dratera.biubiuclubchat.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.DisplayMetrics

/**
 * 将 fontScale/density 偏大的 Context 归一化为 1.0/设备稳定密度
 */
fun Context.asNormalScale(): Context {
    // Only values above normal are clamped. When neither font scale nor density is too large, the
    // same context is returned.
    val config = resources.configuration
    val ds = DisplayMetrics.DENSITY_DEVICE_STABLE
    val fs = config.fontScale
    val notAlright = fs > 1f || config.densityDpi > ds
    if (!notAlright) return this;
    // Working on a copy leaves the original resources configuration unmodified.
    return createConfigurationContext(Configuration(config).apply {
        if (fs > 1f) this.fontScale = 1f
        if (config.densityDpi > ds) this.densityDpi = ds
    })
}

/**
 * 安全启动 Activity 的扩展函数
 * 当 Context 不是 Activity 时包装为 [NewTaskContextWrapper]
 */
fun Context.asSafeStart(): Context {
    // Activities and already wrapped contexts are returned as-is, so wrapping never nests.
    return when (this) {
        is Activity -> this
        is NewTaskContextWrapper -> this
        else -> NewTaskContextWrapper(this)
    }
}

/**
 * 安全地启动 Activity，在非 Activity Context 情况下自动添加 FLAG_ACTIVITY_NEW_TASK
 */
fun Context.startActivitySafe(intent: Intent) {
    // This adds the flag to the caller's own intent object.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * The same helpers for callers that name them through ContextUtils.
 */
object ContextUtils {
    fun asNormalScale(context: Context): Context = context.asNormalScale()

    fun asSafeStart(context: Context): Context = context.asSafeStart()

    fun startActivitySafe(context: Context, intent: Intent) = context.startActivitySafe(intent)
}
