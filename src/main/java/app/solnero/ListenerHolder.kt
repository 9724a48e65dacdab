package app.solnero

/**
 * A class that keeps track of listeners attached to the pooling container
 */
internal class ListenerHolder {
    private val listeners = ArrayList<SolneRoListener>()

    fun addListener(listener: SolneRoListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener)
    }

    fun notifyRelease() {
        // notify the most recently added listeners first
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }

    fun removeListener(listener: SolneRoListener) {
        // Removes one matching entry, so a duplicate needs one removal per add.
        listeners.remove(listener)
    }
}
