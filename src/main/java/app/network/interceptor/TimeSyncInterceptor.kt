/*
 * Reads the Date header of every response, parses it as an HTTP GMT date and passes the epoch
 * milliseconds to ServerClock.updateOffset. Parse failures are only logged, and the response is
 * always returned unchanged.
 */
package app.network.interceptor

import com.dratera.biubiuclubchat.manager.ServerClock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class TimeSyncInterceptor(private val timeOffsetManager: ServerClock) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        try {
            val dateHeader = response.header("Date")

            if (dateHeader != null && dateHeader.isNotEmpty()) {
                // A new formatter is created per response because SimpleDateFormat is not
                // thread-safe and interceptors run on many threads. "Sun, 06 Nov 1994 08:49:37
                // GMT" parses to that instant in UTC.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")

                val serverTime = format.parse(dateHeader)
                if (serverTime != null) {
                    timeOffsetManager.updateOffset(serverTime.time)
                }
            }
        } catch (e: ParseException) {
            Timber.w("TimeSyncInterceptor: Date 头解析失败 - ${e.message}")
        } catch (e: Exception) {
            Timber.w("TimeSyncInterceptor: 处理 Date 头时发生异常 - ${e.message}")
        }

        return response
    }
}
