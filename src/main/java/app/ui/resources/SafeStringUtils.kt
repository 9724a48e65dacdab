package app.ui.resources

import androidx.compose.runtime.Composable
import b1.stringResource

@Composable
public fun safeStringResource(id: Int, vararg formatArgs: Any?): String {
    val template = stringResource(id)
    // Without args the template is returned as is, keeping literal "%".
    if (formatArgs.isEmpty()) return template

    return SafeFormatter.format(template, *formatArgs)
}
