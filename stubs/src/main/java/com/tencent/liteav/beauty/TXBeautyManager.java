/*
 * Stand-in for the Tencent real-time audio/video SDK's TXBeautyManager (com.tencent.liteav.beauty):
 * the built-in beauty filter holder. It keeps the levels the app sets; no frames are filtered here.
 */
package com.tencent.liteav.beauty;

/** The SDK's built-in beauty filters. */
public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }
}
