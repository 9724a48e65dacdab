/*
 * Sets up ANR reporting once per process: on the first initialize call it may upload stored
 * reports, then it starts AnrDetector polling. uploadReports loads saved report files, keeps the
 * valid ones and sorts them with AnrReport's compareTo. It sends at most five of them as a JSON
 * array, and on a successful response it marks those same five as uploaded.
 */
package app.anr

import U7.a_2
import app.anr.report.AnrReport
import app.anr.report.AnrReportStore
import com.facebook.G_2
import com.facebook.Q_2
import com.facebook.internal.Z_2
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (a_2.d(AnrReporter::class.java)) return
        try {
            // getAndSet flips the flag before any other work, so later calls return at once even
            // if this first call throws further down.
            if (initialized.getAndSet(true)) return
            if (G_2.p()) {
                uploadReports()
            }
            AnrDetector.start()
        } catch (th: Throwable) {
            a_2.b(th, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (a_2.d(AnrReporter::class.java)) return
        try {
            if (Z_2.a0()) return
            val reportFiles: List<AnrReport> =
                AnrReportStore.listReportFiles().map { AnrReport.fromFile(it) }
                    .filter { report: AnrReport ->
                        report.isValid
                    }.sortedWith { lhs: AnrReport, rhs: AnrReport ->
                        lhs.compareTo(
                            rhs
                        )
                    }
            val reportsArray = JSONArray()
            for (i in 0 until reportFiles.size.coerceAtMost(5)) {
                reportsArray.put(reportFiles[i])
            }

            // The callback gets the same first five entries of the sorted list that went into the
            // array, so only reports that were actually sent get marked.
            AnrReportStore.upload("anr_reports", reportsArray) { response: Q_2 ->
                onUploadResponse(reportFiles.take(5), response)
            }
        } catch (th: Throwable) {
            a_2.b(th, AnrReporter::class.java)
        }
    }

    private fun onUploadResponse(reports: List<AnrReport>, response: Q_2) {
        if (a_2.d(AnrReporter::class.java)) return
        try {
            try {
                // Marking needs both a null b() and a true success field in d(); a null d() skips
                // marking without throwing.
                if (response.b() == null && response.d()?.getBoolean("success") == true) {
                    reports.forEach { report: AnrReport -> report.markUploaded() }
                }
            } catch (e: JSONException) {
                // A malformed response leaves the reports unmarked
            }
        } catch (th: Throwable) {
            a_2.b(th, AnrReporter::class.java)
        }
    }
}
