package com.dratera.biubiuclubchat.storage

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 委托工厂，key 为空时使用属性名作为存储 key
 *
 * 使用方式：
 * var token by storage("")
 */
fun <T> storage(default: T, key: String = "") = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // With an empty key, `var token by storage("")` is stored under "token".
        val k = key.ifEmpty { property.name }
        return AppStorage.get(k, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val k = key.ifEmpty { property.name }
        AppStorage.put(k, value)
    }
}

/**
 * The same factory for callers that name it through StorageDelegates.
 */
object StorageDelegates {
    fun <T> storage(default: T, key: String = "") = com.dratera.biubiuclubchat.storage.storage(default, key)
}
