/*
 * Formats a template with String.format. When no args are given, or when formatting throws
 * IllegalFormatException, the template comes back unchanged, and a failure is logged through
 * Timber.
 */
package app.ui.resources

import java.util.IllegalFormatException
import timber.log.Timber

object SafeFormatter {
    fun format(
        template: String,
        vararg args: Any?,
    ): String {
        // For example, format("%d", "x") throws, so "%d" is returned.
        if (args.isEmpty()) return template
        return try {
            String.format(template, *args)
        } catch (e: IllegalFormatException) {
            logFormatError(template, args, e)
            template
        }
    }

    private fun logFormatError(
        template: String,
        args: Array<out Any?>,
        e: Exception,
    ) {
        Timber.e(
            e,
            "SafeFormatter: \u683c\u5f0f\u5316\u5931\u8d25 | template=\"%s\" | args=%s",
            template,
            args.contentToString(),
        )
    }
}
