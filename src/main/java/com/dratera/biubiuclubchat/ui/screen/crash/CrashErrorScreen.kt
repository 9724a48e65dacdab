/*
 * Reads the crash details and stack trace from the CrashHandler singleton, shows the details in a
 * scrollable area between the title texts and the restart button, and logs the trace through the
 * given KinesisLogger. Restarting is left to the caller's onRestart.
 */
package com.dratera.biubiuclubchat.ui.screen.crash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.crash.CrashHandler
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.CrashLogType
import com.dratera.biubiuclubchat.data.model.createCrashLogEvent
import com.dratera.biubiuclubchat.manager.KinesisLogger

/**
 * The page CrashHandler opens after an uncaught exception: it shows what CrashHandler saved about
 * the crash, sends the stack trace to the crash log channel once, and offers a restart.
 */
@Composable
fun CrashErrorScreen(kinesisLogManager: KinesisLogger, onRestart: () -> Unit) {
    // Read once when the screen enters composition; a null value becomes an empty string so the
    // Text still renders.
    val crashInfo = remember { CrashHandler.instance.getCrashInfo().orEmpty() }
    // Keyed on Unit, the effect runs on entering composition and not on recomposition, so the
    // trace is sent once per showing.
    LaunchedEffect(Unit) {
        val stackTrace = CrashHandler.instance.getCrashStackTrace()
        // A null or empty trace sends nothing.
        if (!stackTrace.isNullOrEmpty()) {
            kinesisLogManager.log(ClientLogChannel.CRASH, createCrashLogEvent(CrashLogType.APP_CRASH, stackTrace))
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.crash_title), style = MaterialTheme.typography.titleLarge)
        Text(text = stringResource(R.string.crash_message), style = MaterialTheme.typography.bodyMedium)
        // weight(1f) gives the details all the height left over, keeping the button at the bottom,
        // and verticalScroll lets long text scroll inside that space.
        Text(
            text = crashInfo,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())
        )
        Button(onClick = onRestart, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.crash_restart))
        }
    }
}
