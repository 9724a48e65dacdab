/*
 * Voice recording status nested in the chat UI state, with defaults describing an idle recorder.
 */
package app.privatechat

data class VoiceRecordingState(
    val isRecording: Boolean = false,
    val duration: Int = 0,
    val amplitude: Float = 0f,
    val isCancelling: Boolean = false
)
