package com.dratera.biubiuclubchat.data.model

/**
 * Crash log type enumeration
 */
enum class CrashLogType {
    /**
     * Constant names are sent as event strings, so renaming one changes logged data.
     */
    APP_CRASH,      // App 崩溃
    MANUAL_REPORT   // Reported manually
}
