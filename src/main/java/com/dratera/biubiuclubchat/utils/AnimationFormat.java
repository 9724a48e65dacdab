/*
 * Enumerates the SVGA, Lottie and MP4 animation formats plus UNSUPPORTED, and exposes them in
 * declaration order through a Kotlin EnumEntries built once from values().
 */
package com.dratera.biubiuclubchat.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 支持的动效格式枚举
 */
public enum AnimationFormat {
    SVGA,        // SVGA 格式
    LOTTIE,      // Lottie JSON 格式
    MP4,         // MP4 视频格式
    UNSUPPORTED;

    private static final EnumEntries<AnimationFormat> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AnimationFormat> getEntries() {
        return $ENTRIES;
    }
}
