/*
 * Stand-in for the Tencent real-time audio/video SDK's TXBeautyManager (com.tencent.liteav.beauty):
 * the built-in beauty filter holder. The app only fetches it; no frames are filtered here.
 */
package com.tencent.liteav.beauty;

/** The SDK's built-in beauty filters. */
public class TXBeautyManager {
}
