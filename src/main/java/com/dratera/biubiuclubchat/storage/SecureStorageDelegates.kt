/*
 * Two factory functions return property delegates that forward each read and write to
 * SecureStorage under a fixed key, so a property using them reads from the cache and writes
 * through put or putLong. The string delegate always reads with an empty default; the long one
 * passes its own default.
 */
package com.dratera.biubiuclubchat.storage

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * String 类型的加密存储委托。
 */
fun secureStorage(key: String): ReadWriteProperty<Any?, String> =
    object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String =
            SecureStorage.get(key, "")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            SecureStorage.put(key, value)
    }

/**
 * Long 类型的加密存储委托。
 */
fun secureStorageLong(key: String, default: Long = 0L): ReadWriteProperty<Any?, Long> =
    object : ReadWriteProperty<Any?, Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
            SecureStorage.getLong(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) =
            SecureStorage.putLong(key, value)
    }
