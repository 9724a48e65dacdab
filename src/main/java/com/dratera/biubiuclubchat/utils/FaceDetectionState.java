/*
 * Enumerates the states of face detection: no face, several faces, or a badly placed face, then a
 * detected face, then blink started and blink completed. getEntries returns these states in that
 * declaration order.
 */
package com.dratera.biubiuclubchat.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 面部检测状态
 */
public enum FaceDetectionState {
    NO_FACE,               // 无人脸
    MULTIPLE_FACES,        // 多人脸
    FACE_TOO_FAR,          // 距离过远
    FACE_TOO_CLOSE,        // 距离过近
    FACE_NOT_CENTERED,     // 不居中
    FACE_DETECTED,         // 检测到人脸
    BLINK_STARTED,         // 开始眨眼
    BLINK_COMPLETED;       // 完成眨眼

    private static final EnumEntries<FaceDetectionState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FaceDetectionState> getEntries() {
        return $ENTRIES;
    }
}
