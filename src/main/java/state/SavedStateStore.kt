/*
 * Keeps a map of saved values that can be mirrored into per-key MutableStateFlows. set writes the
 * map and any flow for that key. remove clears the key from all three maps. savedStateProvider
 * snapshots everything into a Bundle.
 */
package state

import B3.f_2
import B3.j_2
import C1.c_2
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow

class SavedStateStore(
    initialState: Map<String, Any?> = emptyMap()
) {
    private val values = initialState.toMutableMap()

    private val providers = mutableMapOf<String, f_2.b_2>()
    private val mutableFlows = mutableMapOf<String, MutableStateFlow<Any?>>()
    private val stateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    // Writes the latest flow and provider values into the store, then packs every value into a Bundle.
    val savedStateProvider = f_2.b_2 {
        // Flow values are copied first, and provider values after them, so a provider's value wins
        // when both share a key.
        stateFlows.toMap().forEach { (key, value) -> set(key, value.value) }
        providers.toMap().forEach { (key, provider) -> set(key, provider.a()) }
        val pairs = if (values.isEmpty()) {
            emptyArray<Pair<String, Any?>>()
        } else {
            values.map { (key, v) -> key to v }.toTypedArray()
        }
        val bundle: Bundle = c_2.a(*pairs)
        j_2.a(bundle)
        bundle
    }

    operator fun get(key: String): Any? {
        return try {
            // A flow holding null falls through to the map value. If a ClassCastException occurs,
            // the key is removed and null is returned.
            stateFlows[key]?.value ?: values[key]
        } catch (e: ClassCastException) {
            remove(key)
            null
        }
    }

    fun remove(key: String) = values.remove(key).also {
        mutableFlows.remove(key)
        stateFlows.remove(key)
    }

    operator fun set(key: String, v: Any?) {
        values[key] = v
        mutableFlows[key]?.value = v
        stateFlows[key]?.value = v
    }
}
