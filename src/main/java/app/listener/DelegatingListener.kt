package app.listener

import callback.ValueConsumer

/**
 * Delegates [ValueConsumer] calls to an inner listener that can be set later.
 */
class DelegatingListener : ValueConsumer {

    private var listener: ValueConsumer? = null

    /**
     * Update the delegate listener.
     */
    fun setListener(listener: ValueConsumer?) {
        this.listener = listener
    }

    override fun accept(`object`: Any?) {
        // Calling accept before a listener is set, or after it is set to null, throws instead of
        // silently dropping the value.
        val delegate = listener ?: throw NullPointerException("Listener is not set.")
        delegate.accept(`object`)
    }
}
