/*
 * Stand-in for the Tencent real-time audio/video SDK's TRTCStatistics (com.tencent.trtc): the
 * statistics a listener receives. No media is sent here, so the stand-in never reports any.
 */
package com.tencent.trtc;

import java.util.ArrayList;

/** Transfer statistics of the local and remote streams. */
public class TRTCStatistics {
    /** Statistics of one local stream. */
    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioBitrate;
        public int streamType;
    }

    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
}
