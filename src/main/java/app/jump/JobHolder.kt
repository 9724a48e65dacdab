package app.jump

import kotlinx.coroutines.Job

/**
 * Holds the message-jump check that is running, so a pause or disposal can cancel it.
 */
class JobHolder {
    var job: Job? = null
}
