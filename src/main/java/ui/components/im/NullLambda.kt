/*
 * A single shared function object that ignores its argument and always returns null.
 */
package ui.components.im

object NullLambda : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
