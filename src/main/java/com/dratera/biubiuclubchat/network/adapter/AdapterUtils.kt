/*
 * Picks a fallback value for a Java class: false or a zero of the matching width for boolean,
 * numeric and char types, boxed or primitive, an empty string for String, shared empty collections
 * for the bare List and Map interfaces, a new instance for other List or Map classes, and null for
 * every other type.
 */
package com.dratera.biubiuclubchat.network.adapter

import java.util.Collections

object AdapterUtils {

    fun getDefaultValueForType(type: Class<*>): Any? {
        return when {
            type == Boolean::class.javaObjectType || type == Boolean::class.javaPrimitiveType -> false
            type == Byte::class.javaObjectType || type == Byte::class.javaPrimitiveType -> 0.toByte()
            type == Short::class.javaObjectType || type == Short::class.javaPrimitiveType -> 0.toShort()
            type == Int::class.javaObjectType || type == Int::class.javaPrimitiveType -> 0
            type == Long::class.javaObjectType || type == Long::class.javaPrimitiveType -> 0L
            type == Float::class.javaObjectType || type == Float::class.javaPrimitiveType -> 0f
            type == Double::class.javaObjectType || type == Double::class.javaPrimitiveType -> 0.0
            type == Char::class.javaObjectType || type == Char::class.javaPrimitiveType -> '\u0000'
            type == String::class.java -> ""
            // The List and Map interfaces get the shared immutable empty values; other subtypes get a new instance when possible.
            type == java.util.List::class.java -> Collections.EMPTY_LIST
            type == java.util.Map::class.java -> Collections.EMPTY_MAP
            java.util.List::class.java.isAssignableFrom(type) || java.util.Map::class.java.isAssignableFrom(type) ->
                runCatching { type.getDeclaredConstructor().newInstance() }.getOrNull()
            else -> null
        }
    }
}
