/*
 * Function object that accepts any value, ignores it and always returns null.
 */
package ui.screen.home

object NoOpConsumer : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
