/*
 * Polls the system every 500 ms on one background thread for processes in an error state. When a
 * process with this app's uid is not responding, it captures the main thread's stack trace and
 * saves it as a report. start schedules the poll, and each run fetches the ActivityManager and
 * hands it to reportAnrs. lastReportedState is shared across runs and keeps the same stack from
 * being saved twice in a row.
 */
package app.anr

import U7.a_2
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.anr.report.AnrReport
import app.anr.report.AnrReportStore
import com.facebook.G_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrDetector {
    private val myUid: Int = Process.myUid()
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private const val POLL_DURATION: Long = 500
    private var lastReportedState: String = ""
    private val pollTask = Runnable { pollProcesses() }

    @JvmStatic
    private fun pollProcesses() {
        if (a_2.d(AnrDetector::class.java)) {
            return
        }
        try {
            reportAnrs(G_2.l().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        } catch (unused: Exception) {
        } catch (th: Throwable) {
            a_2.b(th, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun reportAnrs(activityManager: ActivityManager?) {
        if (a_2.d(AnrDetector::class.java) || activityManager == null) {
            return
        }
        try {
            val processesInErrorState = activityManager.processesInErrorState
            if (processesInErrorState != null) {
                for (next in processesInErrorState) {
                    // 2 = ProcessErrorStateInfo.NOT_RESPONDING
                    if (next.condition == 2 && next.uid == myUid) {
                        val mainThread = Looper.getMainLooper().thread
                        val thisState = AnrReportStore.getStackTrace(mainThread)
                        // A report is saved only when the trace differs from the last saved one
                        // and AnrReportStore.isSignificant accepts the thread; without this, a
                        // main thread stuck across consecutive polls would produce a duplicate
                        // report every 500 ms.
                        if (thisState != lastReportedState && AnrReportStore.isSignificant(
                                mainThread
                            )
                        ) {
                            lastReportedState = thisState
                            AnrReport.create(next.shortMsg, thisState).save()
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            a_2.b(th, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (a_2.d(AnrDetector::class.java)) return
        try {
            // Fixed delay means the next poll starts 500 ms after the previous one finishes, and
            // the first poll runs immediately.
            executor.scheduleWithFixedDelay(pollTask, 0L, POLL_DURATION, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            a_2.b(th, AnrDetector::class.java)
        }
    }
}
