package app.upload

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Switch for upload monitoring: while enabled, UploadManager keeps an UploadMonitor of the steps
 * of each upload.
 */
@Singleton
class MonitorManager @Inject constructor() {
    @Volatile
    var isEnabled: Boolean = true
}
