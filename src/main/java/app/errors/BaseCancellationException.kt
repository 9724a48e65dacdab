package app.errors

import java.util.concurrent.CancellationException

/**
 * Runs during construction, so cancellationStackTrace() must not depend on subclass state.
 */
abstract class BaseCancellationException(message: String? = null) : CancellationException(message) {

    // Does not capture the current stack trace; uses the one from cancellationStackTrace() instead.
    override fun fillInStackTrace(): Throwable {
        setStackTrace(cancellationStackTrace())

        return this
    }

}
