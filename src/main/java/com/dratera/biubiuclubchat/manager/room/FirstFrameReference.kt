package com.dratera.biubiuclubchat.manager.room

/**
 * Method reference holder for onFirstFrameRendered.
 * 用于 onFirstFrameRendered 的方法引用持有类。
 */
internal class FirstFrameReference(private val manager: BeautyEffectManager) : () -> Unit {
    /**
     * Lets onFirstFrameRendered be passed wherever a () -> Unit is expected.
     */
    override fun invoke() = manager.onFirstFrameRendered()
}
