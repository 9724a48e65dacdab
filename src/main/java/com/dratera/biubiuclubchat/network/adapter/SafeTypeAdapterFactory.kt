/*
 * Installs lenient Gson adapters for String, Int, Boolean, Long, Double and Float, each matched in
 * both primitive and boxed form. create picks the adapter by raw class, and every adapter's read
 * turns mismatched JSON tokens into the wanted type where it can and falls back to a fixed default
 * ("", 0, false, 0L, 0.0, 0f) otherwise. Conversion problems go to the optional onErrorListener
 * together with the requested type and whatever JsonUtils.originalJson holds at that moment.
 * IOExceptions are never swallowed, so a broken stream still aborts parsing.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

/**
 * 安全的基础类型适配器工厂
 * 支持：String, Int, Boolean, Long, Double, Float
 * 支持字符串数字和数字字符串的相互转换
 */
class SafeTypeAdapterFactory(private val onErrorListener: JsonUtils.ErrorListener?) : TypeAdapterFactory {
    /**
     * Gson asks every registered factory in turn; a non-null result claims the type, so each
     * listed class is decoded only by the adapters below.
     */
    override fun <T : Any?> create(
        gson: Gson,
        type: TypeToken<T?>
    ): TypeAdapter<T?>? {
        // The raw class is matched against both the primitive and the boxed Java class, so
        // nullable Kotlin fields such as Int? get these adapters too and receive 0 rather than
        // null for a JSON null.
        val rawType = type.getRawType()
        
        // The unchecked casts hold because each branch is reached only when T's raw class is
        // exactly the value type that the chosen adapter produces.
        return when {
            rawType == String::class.java -> {
                @Suppress("UNCHECKED_CAST")
                StringAdapter(type) as TypeAdapter<T?>
            }
            rawType == Int::class.java || rawType == Int::class.javaObjectType -> {
                @Suppress("UNCHECKED_CAST")
                IntAdapter(type) as TypeAdapter<T?>
            }
            rawType == Boolean::class.java || rawType == Boolean::class.javaObjectType -> {
                @Suppress("UNCHECKED_CAST")
                BooleanAdapter(type) as TypeAdapter<T?>
            }
            rawType == Long::class.java || rawType == Long::class.javaObjectType -> {
                @Suppress("UNCHECKED_CAST")
                LongAdapter(type) as TypeAdapter<T?>
            }
            rawType == Double::class.java || rawType == Double::class.javaObjectType -> {
                @Suppress("UNCHECKED_CAST")
                DoubleAdapter(type) as TypeAdapter<T?>
            }
            rawType == Float::class.java || rawType == Float::class.javaObjectType -> {
                @Suppress("UNCHECKED_CAST")
                FloatAdapter(type) as TypeAdapter<T?>
            }
            else -> null  // 让Gson使用其他适配器
        }
    }
    
    /**
     * Inner so that reads can reach the factory's onErrorListener; T and type exist only to name
     * the requested type in error reports.
     */
    private inner class StringAdapter<T >(private val type: TypeToken<T?>) : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String?) {
            // JSON null is written for null, but read never returns null, so a null field comes
            // back as "" after a round trip.
            if (value == null) out.nullValue() else out.value(value)
        }
        
        override fun read(input: JsonReader): String {
            try {
                return when (input.peek()) {
                    JsonToken.STRING -> input.nextString()
                    JsonToken.NULL -> {
                        input.nextNull()
                        ""
                    }
                    JsonToken.NUMBER -> {
                        // 将数字转换为字符串
                        val text = input.nextString()
                        val number = text.toDouble()
                        // Whole values are rebuilt from the text through BigDecimal so no ".0" or
                        // exponent appears and long digit runs survive: "1e3" gives "1000",
                        // "12345678901234567890" stays intact, and "2.50" takes the other branch
                        // and gives "2.5".
                        if (number % 1.0 == 0.0) {
                            text.toBigDecimal().toBigInteger().toString()
                        } else {
                            number.toString()
                        }
                    }
                    JsonToken.BOOLEAN -> {
                        input.nextBoolean().toString()
                    }
                    else -> {
                        // Arrays and objects cannot become a string; skipValue consumes the whole
                        // nested value so the reader stays aligned for the next field.
                        input.skipValue()
                        ""
                    }
                }
            } catch (e: IOException) {
                // Stream and syntax failures are rethrown, because no default value can make an
                // unreadable stream consistent again.
                throw e
            } catch (e: Exception) {
                onErrorListener?.onError(type.type, "Unable to read String", JsonUtils.originalJson, e)
                // Any other failure is reported first, then skipValue tries to move the reader
                // past the offending value so the enclosing object can keep parsing.
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    // A second failure here is only reported; the method still returns the
                    // default, and later reads on this reader may be misaligned.
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after String parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return ""
            }
        }
    }
    
    private inner class IntAdapter<T>(private val type: TypeToken<T?>) : TypeAdapter<Int>() {
        override fun write(out: JsonWriter, value: Int?) {
            if (value == null) out.nullValue() else out.value(value.toInt())
        }
        
        override fun read(input: JsonReader): Int {
            try {
                return when (input.peek()) {
                    JsonToken.NUMBER -> {
                        // 可能是浮点数，需要转换为整数
                        val number = input.nextDouble()
                        // The range check runs before toInt, which would otherwise clamp silently:
                        // 3000000000 exceeds Int.MAX_VALUE, so it is reported and 0 is returned.
                        if (number < Int.MIN_VALUE || number > Int.MAX_VALUE) {
                            onErrorListener?.onError(type.type, number.toString(), JsonUtils.originalJson, JsonSyntaxException("Expected an int but was $number"))
                            0
                        } else {
                            number.toInt()
                        }
                    }
                    JsonToken.STRING -> {
                        val str = input.nextString()
                        // Quoted numbers are parsed strictly, so "42" gives 42 but "3.5" is
                        // reported and gives 0, unlike the unquoted 3.5, which truncates to 3.
                        str.toIntOrNull() ?: run {
                            onErrorListener?.onError(type.type, str, JsonUtils.originalJson, JsonSyntaxException("Expected an int but was $str"))
                            0
                        }
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                        0
                    }
                    else -> {
                        input.skipValue()
                        0
                    }
                }
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                onErrorListener?.onError(type.type, "Unable to read Int", JsonUtils.originalJson, e)
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after Int parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return 0
            }
        }
    }
    
    private inner class BooleanAdapter<T>(private val type: TypeToken<T?>) : TypeAdapter<Boolean>() {
        override fun write(out: JsonWriter, value: Boolean?) {
            if (value == null) out.nullValue() else out.value(value)
        }
        
        override fun read(input: JsonReader): Boolean {
            try {
                return when (input.peek()) {
                    JsonToken.BOOLEAN -> input.nextBoolean()
                    JsonToken.STRING -> {
                        val str = input.nextString()
                        when {
                            // Only the words true and false, in any letter case, are accepted;
                            // "yes" or "1" in quotes are reported and read as false.
                            str.equals("true", ignoreCase = true) -> true
                            str.equals("false", ignoreCase = true) -> false
                            else -> {
                                onErrorListener?.onError(type.type, str, JsonUtils.originalJson, JsonSyntaxException("Expected a boolean but was $str"))
                                false
                            }
                        }
                    }
                    JsonToken.NUMBER -> {
                        // Any non-zero integer is true, so 1 and -1 give true and 0 gives false; a
                        // fractional number such as 0.5 makes nextInt throw, which the catch block
                        // reports and turns into false.
                        input.nextInt() != 0
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                        false
                    }
                    else -> {
                        input.skipValue()
                        false
                    }
                }
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                onErrorListener?.onError(type.type, "Unable to read Boolean", JsonUtils.originalJson, e)
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after Boolean parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return false
            }
        }
    }
    
    private inner class LongAdapter<T>(private val type: TypeToken<T?>) : TypeAdapter<Long>() {
        override fun write(out: JsonWriter, value: Long?) {
            if (value == null) out.nullValue() else out.value(value.toLong())
        }
        
        override fun read(input: JsonReader): Long {
            try {
                return when (input.peek()) {
                    // nextLong rejects values that are fractional or outside Long range; that
                    // exception reaches the catch block below, so 1.5 is reported and read as 0L.
                    JsonToken.NUMBER -> input.nextLong()
                    JsonToken.STRING -> {
                        val str = input.nextString()
                        // String input uses toLongOrNull, so "123" gives 123L while "1.5" or "" is
                        // reported and gives 0L.
                        str.toLongOrNull() ?: run {
                            onErrorListener?.onError(type.type, str, JsonUtils.originalJson, JsonSyntaxException("Expected a long but was $str"))
                            0L
                        }
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                        0L
                    }
                    else -> {
                        input.skipValue()
                        0L
                    }
                }
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                onErrorListener?.onError(type.type, "Unable to read Long", JsonUtils.originalJson, e)
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after Long parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return 0L
            }
        }
    }
    
    private inner class DoubleAdapter<T>(private val type: TypeToken<T?>) : TypeAdapter<Double>() {
        override fun write(out: JsonWriter, value: Double?) {
            if (value == null) out.nullValue() else out.value(value.toDouble())
        }
        
        override fun read(input: JsonReader): Double {
            try {
                return when (input.peek()) {
                    JsonToken.NUMBER -> input.nextDouble()
                    JsonToken.STRING -> {
                        val str = input.nextString()
                        // Quoted decimals and exponents such as "2.5e3" parse here; text that is
                        // not a number, including "", is reported and gives 0.0.
                        str.toDoubleOrNull() ?: run {
                            onErrorListener?.onError(type.type, str, JsonUtils.originalJson, JsonSyntaxException("Expected a double but was $str"))
                            0.0
                        }
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                        0.0
                    }
                    else -> {
                        input.skipValue()
                        0.0
                    }
                }
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                onErrorListener?.onError(type.type, "Unable to read Double", JsonUtils.originalJson, e)
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after Double parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return 0.0
            }
        }
    }
    
    private inner class FloatAdapter<T>(private val type: TypeToken<T?>) : TypeAdapter<Float>() {
        override fun write(out: JsonWriter, value: Float?) {
            if (value == null) out.nullValue() else out.value(value.toFloat())
        }
        
        override fun read(input: JsonReader): Float {
            try {
                return when (input.peek()) {
                    // Reading through a double and narrowing keeps any fraction, but values beyond
                    // Float range become infinity: 1e39 reads as Float.POSITIVE_INFINITY without
                    // any report.
                    JsonToken.NUMBER -> input.nextDouble().toFloat()
                    JsonToken.STRING -> {
                        val str = input.nextString()
                        // toFloatOrNull reports and defaults only on text that is not a number; an
                        // oversized quoted value is narrowed in the same way as a numeric one.
                        str.toFloatOrNull() ?: run {
                            onErrorListener?.onError(type.type, str, JsonUtils.originalJson, JsonSyntaxException("Expected a float but was $str"))
                            0f
                        }
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                        0f
                    }
                    else -> {
                        input.skipValue()
                        0f
                    }
                }
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                // Same recovery as the other adapters: report, try to skip the value, and return
                // the default 0f whatever happened.
                onErrorListener?.onError(type.type, "Unable to read Float", JsonUtils.originalJson, e)
                try {
                    input.skipValue()
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(type.type, "CRITICAL: Unable to skip value after Float parsing error, JsonReader state may be inconsistent", JsonUtils.originalJson, e)
                }
                return 0f
            }
        }
    }
}
