/*
 * A shared function object that ignores its argument and returns null.
 */
package com.dratera.biubiuclubchat.ui.components.room

/** 对任意参数都返回 null */
object NullCallback : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
