/*
 * This is the composable counterpart of AppLocalizer.getString: it reads the template with
 * stringResource and formats it via SafeFormatter only when args are given.
 */
package app.ui.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
public fun safeStringResource(id: Int, vararg formatArgs: Any?): String {
    val template = stringResource(id)
    if (formatArgs.isEmpty()) return template

    return SafeFormatter.format(template, *formatArgs)
}

/**
 * Holder under which callers also reach the lookup, as SafeStringUtils.safeStringResource(...).
 */
object SafeStringUtils {
    @JvmStatic
    @Composable
    fun safeStringResource(id: Int, vararg formatArgs: Any?): String =
        app.ui.resources.safeStringResource(id, *formatArgs)
}
