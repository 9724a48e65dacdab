/*
 * Installs a process-wide uncaught-exception handler that, before the process dies, writes a
 * readable crash report and the full stack trace into SharedPreferences and opens
 * CrashErrorActivity to show them. One lazily created instance must receive init before it can
 * persist anything, because application stays null until then and every preferences access is
 * skipped. Breadcrumbs recorded through leaveBreadcrumb are kept in a bounded, lock-guarded deque
 * that collectCrashInfo copies into the report. Exceptions caused by the system server dying go
 * straight to the previous default handler instead. The public getters and clearCrashInfo later
 * read and wipe the same preferences file.
 */
package com.dratera.biubiuclubchat.crash

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Debug
import android.os.Process
import com.dratera.biubiuclubchat.ui.screen.crash.CrashErrorActivity
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.LoggingTree

/**
 * CrashHandler
 * 捕获崩溃信息：时间、异常类型、最近业务代码调用链（≤5帧）、内存、设备、线程信息及用户操作轨迹
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * Set by init; while null, handleException skips saving and the error screen, and the public
     * readers return null.
     */
    private var application: Application? = null
    /**
     * The handler installed before init, used as the fallback for system-death crashes and when
     * building, saving or launching the error screen throws.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    // 用户操作路径追踪
    private val breadcrumbs = ArrayDeque<String>(25)

    /**
     * Appends a timestamped entry and evicts the oldest once more than MAX_BREADCRUMBS are held,
     * so at most 20 survive; e.g. the 21st call drops the first entry. Each access to the deque
     * locks on it, so several threads may call this.
     */
    fun leaveBreadcrumb(tag: String, action: String) {
        synchronized(breadcrumbs) {
            val timestamp = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date())
            breadcrumbs.addLast("[$timestamp] $tag: $action")
            if (breadcrumbs.size > MAX_BREADCRUMBS) {
                breadcrumbs.removeFirst()
            }
        }
    }

    companion object {
        private const val TAG = "CrashHandler"
        private const val CRASH_INFO_KEY = "crash_info"
        private const val CRASH_STACK_TRACE_KEY = "crash_stack_trace"

        /**
         * The deque's initial capacity of 25 leaves room for the one extra entry added before
         * eviction.
         */
        private const val MAX_BREADCRUMBS = 20

        /**
         * Volatile so the unlocked first read in instance sees a fully published object; the
         * second check under the lock keeps two racing callers from creating two instances.
         */
        @Volatile
        private var instanceOrNull: CrashHandler? = null

        val instance: CrashHandler
            get() = instanceOrNull ?: synchronized(this) {
                instanceOrNull ?: CrashHandler().also { instanceOrNull = it }
            }
    }

    /**
     * Expected to run once at startup. It records the current default handler for later fallback,
     * then makes this object the default for threads that have no handler of their own.
     */
    fun init(application: Application) {
        this.application = application
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    // ==================== 崩溃捕获 ====================

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // 优先刷新日志落盘，在做任何其他操作之前
        LoggingTree.flush()
        // The whole cause chain is searched, so a system-death exception wrapped inside another
        // exception also takes this path.
        if (isSystemDeathException(exception)) {
            handleSystemDeath(thread, exception)
        } else {
            printDebugLog(thread, exception)

            // If building or saving the report throws, the previous handler gets the crash
            // instead; in every outcome of this branch the finally block ends the process.
            try {
                handleException(thread, exception)
            } catch (_: Exception) {
                defaultHandler?.uncaughtException(thread, exception)
            } finally {
                Process.killProcess(Process.myPid())
                System.exit(10)
            }
        }
    }

    private fun printDebugLog(thread: Thread, exception: Throwable) {
        // 仅读取崩溃信息并逐行遍历，不做输出
        thread.name
        thread.id
        exception.javaClass
        exception.message
        val elements = getDetailedStackTrace(exception).split("\n")
        for (line in elements) {
        }
    }

    private fun handleException(thread: Thread, exception: Throwable) {
        val crashInfo = collectCrashInfo(thread, exception)
        val crashStackTrace = getStackTrace(exception)

        application?.let { app ->
            val prefs = app.getSharedPreferences(CRASH_INFO_KEY, Context.MODE_PRIVATE)
            // commit writes synchronously, unlike apply, so the data reaches disk before
            // uncaughtException kills the process.
            prefs.edit()
                .putString(CRASH_INFO_KEY, crashInfo)
                .putString(CRASH_STACK_TRACE_KEY, crashStackTrace)
                .commit()

            // 启动崩溃显示 Activity
            val errorIntent = Intent(app, CrashErrorActivity::class.java).apply {
                // NEW_TASK is required to start an activity from an application context;
                // CLEAR_TASK clears the existing task before the error screen opens.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            try {
                app.startActivity(errorIntent)
            } catch (_: Exception) {
                defaultHandler?.uncaughtException(thread, exception)
            }
        }
    }

    /**
     * Compares class names along the cause chain; e.g. a RuntimeException whose cause is
     * android.os.DeadSystemException matches on the second pass, and a chain with no match ends at
     * a null cause and returns false.
     */
    private fun isSystemDeathException(exception: Throwable?): Boolean {
        var current: Throwable? = exception
        while (current != null) {
            val className = current.javaClass.name
            if (className == "android.os.DeadSystemRuntimeException" ||
                className == "android.os.DeadSystemException") {
                return true
            }
            current = current.cause
        }
        return false
    }

    /**
     * No report, preferences write or error screen here, and this class does not kill the process
     * on this path.
     */
    private fun handleSystemDeath(thread: Thread, exception: Throwable) {
        exception.javaClass
        defaultHandler?.uncaughtException(thread, exception)
    }

    // ==================== 信息收集 ====================

    private fun collectCrashInfo(thread: Thread, exception: Throwable): String {
        // Builds the text the error screen shows: time, exception, throw site, up to five app
        // frames, memory, device, thread and breadcrumbs, in that order.
        val sb = StringBuilder()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // --- 崩溃时间 ---
        sb.append("崩溃时间: ${dateFormat.format(Date())}\n\n")

        // --- 异常类型 ---
        sb.append("异常类型: ${exception.javaClass.name}\n")
        sb.append("异常消息: ${exception.message ?: "无"}\n")

        // --- 崩溃位置（异常抛出点的第一个堆栈元素）---
        val triggerElement = exception.stackTrace.firstOrNull()
        // A throwable with an empty stack trace yields null here and the location line is omitted.
        if (triggerElement != null) {
            sb.append("崩溃位置: ${triggerElement.className}.${triggerElement.methodName}(${triggerElement.fileName}:${triggerElement.lineNumber})\n")
        }

        // --- 最近业务代码调用链（只保留 com.dratera 相关帧，最多5帧）---
        val businessFrames = exception.stackTrace.filter { it.className.contains("com.dratera") }
        // Only frames whose class name contains "com.dratera" are kept, innermost first, at
        // most 5.
        if (businessFrames.isNotEmpty()) {
            val maxFrames = 5
            val display = businessFrames.take(maxFrames)
            sb.append("\n业务代码调用链 (最近 ${display.size.coerceAtMost(maxFrames)} 帧):\n")
            display.forEachIndexed { index, frame ->
                sb.append("  ${index + 1}. ${frame.className.substringBeforeLast(".")}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})\n")
            }
        }

        // --- 系统信息 ---
        sb.append("\n")
        sb.append("内存快照:\n")
        try {
            val runtime = Runtime.getRuntime()
            val maxMem = runtime.maxMemory() / 1024 / 1024              // 最大可用
            // Each term is truncated to whole MB before subtracting; e.g. total 100.9MB and free
            // 40.2MB give 100 - 40 = 60MB.
            val usedMem = runtime.totalMemory() / 1024 / 1024 - runtime.freeMemory() / 1024 / 1024  // 已用
            val nativeMem = Debug.getNativeHeapAllocatedSize() / 1024 / 1024              // Native Heap
            sb.append("  Java堆: ${usedMem}MB / ${maxMem}MB (已用/最大)\n")
            sb.append("  Native堆: ${nativeMem}MB\n")

            // 系统可用内存（需要 Application，尽力获取）
            val app = application
            if (app != null) {
                val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val memInfo = ActivityManager.MemoryInfo()
                // If the service lookup returns null, memInfo keeps its default zero fields and
                // the line prints 0MB / 0MB.
                am?.getMemoryInfo(memInfo)
                val availableMem = memInfo.availMem / 1024 / 1024
                val totalMem = memInfo.totalMem / 1024 / 1024
                val isLowMemory = memInfo.lowMemory
                sb.append("  系统可用: ${availableMem}MB / ${totalMem}MB")
                if (isLowMemory) sb.append(" ⚠️ 低内存状态")
                sb.append("\n")
            }
        } catch (_: Exception) {
            // A failure while reading memory replaces the remaining memory lines with this note
            // instead of aborting the report.
            sb.append("  (获取内存信息失败)\n")
        }

        sb.append("\n")
        sb.append("设备信息:\n")
        sb.append("  设备型号: ${Build.MODEL}\n")
        sb.append("  设备厂商: ${Build.MANUFACTURER}\n")
        sb.append("  Android版本: ${Build.VERSION.RELEASE}\n")
        sb.append("  SDK版本: ${Build.VERSION.SDK_INT}\n")
        sb.append("  CPU架构: ${Build.CPU_ABI}\n")

        sb.append("\n")
        sb.append("线程信息:\n")
        sb.append("  线程名称: ${thread.name}\n")
        sb.append("  线程ID: ${thread.id}\n")

        // --- 用户操作路径 ---
        sb.append("\n")
        // Locked so a breadcrumb added from another thread during the crash cannot change the
        // deque mid-iteration.
        synchronized(breadcrumbs) {
            if (breadcrumbs.isNotEmpty()) {
                sb.append("用户操作轨迹 (最近 ${breadcrumbs.size} 条):\n")
                breadcrumbs.forEach { breadcrumb ->
                    sb.append("  $breadcrumb\n")
                }
            } else {
                sb.append("用户操作轨迹: 无记录\n")
            }
        }

        return sb.toString()
    }

    /**
     * Used only by printDebugLog. Formats the top throwable and up to 20 causes by hand, one "at"
     * line per frame; the count cap also ends the loop on a cyclic cause chain.
     */
    private fun getDetailedStackTrace(exception: Throwable): String {
        val sb = StringBuilder()

        val className = exception.javaClass.name
        val message = exception.message ?: "无消息"
        sb.append("$className: $message\n")

        val stackElements = exception.stackTrace
        for (element in stackElements) {
            sb.append("    at ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})\n")
        }

        var cause = exception.cause
        var count = 0
        while (cause != null && count < 20) {
            val causeClassName = cause.javaClass.name
            val causeMessage = cause.message ?: "无消息"
            sb.append("\nCaused by: $causeClassName: $causeMessage\n")

            val causeStackElements = cause.stackTrace
            for (element in causeStackElements) {
                sb.append("    at ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})\n")
            }

            cause = cause.cause
            count++
        }

        return sb.toString()
    }

    /**
     * Writes the standard trace of the exception, then the trace of each cause in turn, at most
     * 20, into one string that handleException saves under CRASH_STACK_TRACE_KEY.
     */
    private fun getStackTrace(exception: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        exception.printStackTrace(pw)

        var cause = exception.cause
        var count = 0
        while (cause != null && count < 20) {
            pw.append("\nCaused by: ")
            cause.printStackTrace(pw)
            cause = cause.cause
            count++
        }

        return sw.toString()
    }

    // ==================== 公共接口 ====================

    fun getCrashInfo(): String? = application?.getSharedPreferences(
        CRASH_INFO_KEY, Context.MODE_PRIVATE)?.getString(CRASH_INFO_KEY, null)

    /**
     * Returns null before init or when no crash has been saved.
     */
    fun getCrashStackTrace(): String? = application?.getSharedPreferences(
        CRASH_INFO_KEY, Context.MODE_PRIVATE)?.getString(CRASH_STACK_TRACE_KEY, null)

    /**
     * Clears the whole preferences file, removing both saved values; apply writes to disk
     * asynchronously.
     */
    fun clearCrashInfo() {
        application?.getSharedPreferences(CRASH_INFO_KEY, Context.MODE_PRIVATE)
            ?.edit()
            ?.clear()
            ?.apply()
    }
}
