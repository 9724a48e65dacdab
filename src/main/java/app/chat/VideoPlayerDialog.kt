/*
 * Shows one chat video full screen: while videoUrl is blank the snapshot image stands in, and once
 * a non-blank url arrives recomposition swaps in a VideoView that plays it. A tap anywhere or back
 * calls onDismiss, and when the player leaves composition its playback is stopped.
 */
package app.chat

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.components.NormalImage

/**
 * Full-screen video player for a chat video: shows [snapshotUrl] until [videoUrl] is known, then plays
 * the video (file path or URL) once; a tap or back closes it.
 */
@Composable
fun VideoPlayerDialog(
    videoUrl: String,
    snapshotUrl: String,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth = false lifts the platform's narrower dialog width, so fillMaxSize
    // below really covers the whole screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            // A blank snapshot is passed as null, so the image gets no model at all rather than a
            // blank one.
            if (videoUrl.isBlank()) {
                NormalImage(modifier = Modifier.fillMaxWidth(), model = snapshotUrl.ifBlank { null })
            } else {
                // The VideoView is built once in factory with the url of that moment, and
                // onRelease stops it when the view is dropped.
                AndroidView(
                    factory = { context ->
                        VideoView(context).apply {
                            setVideoPath(videoUrl)
                            // Playback starts only after the media is prepared; with no completion
                            // listener it stops at the end.
                            setOnPreparedListener { it.start() }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    onRelease = { it.stopPlayback() }
                )
            }
        }
    }
}
