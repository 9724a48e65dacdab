/*
 * Casts a value to the receiver class, throwing ClassCastException when it is not an instance,
 * null included.
 */
package util

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(o: Any?): T {
    if (!isInstance(o)) {
        throw ClassCastException("Value cannot be cast to " + qualifiedName)
    }
    @Suppress("UNCHECKED_CAST")
    return o as T
}
