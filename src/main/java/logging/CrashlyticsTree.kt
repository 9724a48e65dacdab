package logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Timber [Timber.Tree] that forwards log messages of level [Log.WARN] and above to Firebase
 * Crashlytics as breadcrumbs.
 *
 * Log messages below [Log.WARN] are ignored. Log messages of level [Log.ERROR] are additionally
 * recorded as non-fatal exceptions.
 */
class CrashlyticsTree : Timber.Tree() {

  @Suppress("LineLength")
  override fun log(
    priority: Int,
    tag: String?,
    message: String,
    t: Throwable?,
  ) {
    // Verbose, debug and info messages are dropped.
    if (priority < Log.WARN) return
    FirebaseCrashlytics.getInstance()
      .apply {
        log((tag?.let { "[$tag] " } ?: "") + message) // Add a breadcrumb
        // Only ERROR records an exception; ASSERT becomes a breadcrumb only. Without a throwable,
        // a new Exception carrying the message is recorded.
        if (priority == Log.ERROR) {
          // Record an exception
          t?.let(this::recordException) ?: this.recordException(Exception(message))
        }
      }
  }
}
