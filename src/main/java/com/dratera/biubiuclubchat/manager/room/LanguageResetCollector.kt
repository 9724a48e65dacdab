package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector

/** Drops the cached away bitmap on a language change so that it is rendered again with the new strings. */
internal class LanguageResetCollector(private val renderer: AwayBitmapRenderer) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Both are cleared so the next request rebuilds whatever layout is asked for.
        renderer.awayBitmap = null
        renderer.awayBitmapFullscreen = null
    }
}
