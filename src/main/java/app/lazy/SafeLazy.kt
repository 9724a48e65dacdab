/*
 * Runs the initializer on the first resolve, with that call's param, and caches the result. Later
 * params are ignored.
 */
package app.lazy

class SafeLazy(private var initializer: ((Any?) -> Any?)?) {
    @Volatile
    private var value: Any? = UNINITIALIZED_VALUE

    fun resolve(param: Any?): Any? {
        val cached = value
        if (cached !== UNINITIALIZED_VALUE) {
            return cached
        }

        return synchronized(this) {
            var current = value

            // This is checked again under the lock, so concurrent callers run the initializer
            // once.
            if (current === UNINITIALIZED_VALUE) {
                current = initializer!!.invoke(param)
                value = current
                initializer = null
            }

            current
        }
    }
}
