/*
 * Stand-in for the Tencent real-time audio/video SDK's TXCloudVideoView (com.tencent.rtmp.ui): the
 * view a video stream renders into. No video is rendered here, so it is a plain empty layout.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A render target for a local or remote video stream. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
