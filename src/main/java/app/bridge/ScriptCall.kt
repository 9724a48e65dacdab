package app.bridge

import com.dratera.biubiuclubchat.data.enum_.GameConfigChannel

/**
 * A script the page asks the native side to answer: template is JavaScript with a %s that the
 * config of channel fills in (WebViewViewModel.loadConfig).
 */
data class ScriptCall(
    val template: String,
    val channel: GameConfigChannel,
)
