/*
 * Stand-in for the Tencent real-time audio/video SDK's TXDeviceManager (com.tencent.liteav.device):
 * no camera is opened here; it keeps which camera is chosen.
 */
package com.tencent.liteav.device;

/** Camera and audio device control. */
public class TXDeviceManager {
    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
