/*
 * Keeps cancel callbacks keyed by tag, accepted only while the caller's expected generation equals
 * the current counter. invalidateAll bumps the counter, so later register or runIfCurrent calls
 * holding the old value return false, then runs and drops the stored callbacks. Every method locks
 * the same instance.
 */
package app.config

/**
 * Thread-safe registry of cancel callbacks, tied to a generation counter.
 * Invalidating bumps the generation and runs every registered callback.
 */
class CancelRegistry {
    private val cancellations = mutableMapOf<Any, () -> Unit>()
    private var generation = 0L

    @Synchronized
    fun invalidateAll(): Long {
        generation += 1
        // The callbacks are copied and the map is cleared before any runs, so a callback that
        // calls unregister cannot change the list being invoked.
        return cancellations.values.toList().also { cancellations.clear() }.run {
            forEach { it.invoke() }
            generation
        }
    }

    @Synchronized
    fun isCurrent(expectedGeneration: Long): Boolean = generation == expectedGeneration

    @Synchronized
    fun generation(): Long = generation

    @Synchronized
    fun register(expectedGeneration: Long, tag: Any, onCancel: () -> Unit): Boolean {
        if (generation != expectedGeneration) return false
        // A second register with an equal tag replaces the earlier callback.
        cancellations[tag] = onCancel
        return true
    }

    @Synchronized
    fun runIfCurrent(expectedGeneration: Long, action: () -> Unit): Boolean {
        if (generation != expectedGeneration) return false
        action()
        return true
    }

    @Synchronized
    fun unregister(tag: Any) {
        cancellations.remove(tag)
    }
}
