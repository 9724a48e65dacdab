/*
 * Wraps Gson's adapter for plain object types so that bad input yields null or a default instance
 * instead of an exception; lists, collections, arrays, maps, primitives, strings and enums are
 * left to other adapters. Writing passes straight to the delegate. Reading peeks the token: a JSON
 * null is consumed, and an array is skipped and reported. Any other value is read into a tree and
 * then converted by the delegate. A non-IO failure is reported to the optional listener together
 * with JsonUtils.getOriginalJson(), and the reader is moved past the value. In each fallback,
 * isNullableType picks between null and createDefaultInstance.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The listener may be null, in which case every error report is dropped without notice.
 */
class ObjectAdapterFactory(
    private val onErrorListener: JsonUtils.ErrorListener?
) : TypeAdapterFactory {

    /**
     * Tries the no-arg constructor first; otherwise it calls the constructor with the fewest
     * parameters, filling each argument from AdapterUtils.getDefaultValueForType. Any exception
     * along the way, including one thrown by the constructor itself, turns into null.
     */
    private fun createDefaultInstance(clazz: Class<*>): Any? {
        return try {
            try {
                val noArgsConstructor: Constructor<*> = clazz.getDeclaredConstructor()
                // 特殊处理：这里使用了反射，因为我们需要创建一个默认实例来处理错误情况
                // 如果无法找到无参构造函数，这可能会抛出 NoSuchMethodException
                noArgsConstructor.isAccessible = true
                noArgsConstructor.newInstance()
            } catch (e: NoSuchMethodException) {
                // 如果找不到无参构造函数，使用参数最少的构造函数
                val constructors = clazz.declaredConstructors
                // Interfaces declare no constructors, so they end here with null.
                if (constructors.isEmpty()) return null

                // For constructors (String) and (String, Int), the one-parameter constructor is
                // picked; on a tie, minByOrNull keeps whichever comes first in the reflection
                // array.
                val minParamsCtor = constructors.minByOrNull { it.parameterTypes.size }

                minParamsCtor?.let { constructor ->
                    constructor.isAccessible = true
                    // 为构造函数的每个参数创建一个默认值
                    val args = constructor.parameterTypes.map { paramType ->
                        AdapterUtils.getDefaultValueForType(paramType)
                    }.toTypedArray()
                    constructor.newInstance(*args)
                }
            }
        } catch (e: Exception) {
            null
        }
    }


    /**
     * 检查给定的类型是否应该被认为是可空的。
     */
    private fun <T> isNullableType(type: TypeToken<T>): Boolean {
        // Inspects the string form of the type. "Foo?" gives position 3, the preceding 'o' is a
        // letter, so the result is true. "java.util.List<?>" has '<' before its only '?' and ends
        // with '>', so the result is false.
        val typeString = type.type.toString()
        if (typeString.contains("?")) {
            // Only the first '?' is examined here; later ones are handled by the endsWith check
            // below.
            val questionMarkPos = typeString.indexOf("?")
            // Guards against reading index -1 when the string starts with '?'.
            if (questionMarkPos > 0) {
                val charBeforeQuestionMark = typeString[questionMarkPos - 1]
                if (charBeforeQuestionMark.isLetterOrDigit() || charBeforeQuestionMark == '>') {
                    return true
                }
            }
        }

        if (typeString.endsWith("?")) {
            return true
        }

        // The raw class name is checked separately from the full generic type string.
        val rawClass = type.rawType.name
        if (rawClass.contains("?")) {
            return true
        }

        return false
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType

        // 只处理普通对象类型：排除 List、Map、基本类型、字符串和枚举
        if (List::class.java.isAssignableFrom(rawType)
            || Collection::class.java.isAssignableFrom(rawType) || rawType.isArray
            || Map::class.java.isAssignableFrom(rawType)
        ) {
            // Returning null tells Gson that this factory declines the type, so later factories
            // are asked instead.
            return null
        }
        if (rawType.isPrimitive || rawType == String::class.java || rawType.isEnum) {
            return null
        }

        // getDelegateAdapter skips this factory, so the wrapped adapter cannot recurse back into
        // this wrapper.
        val delegate = gson.getDelegateAdapter(this, type)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                // Serialization gets no error handling; any failure propagates to the caller.
                delegate.write(out, value)
            }

            override fun read(`in`: JsonReader): T? {
                var consumed = false
                try {
                    // peek does not consume, so the normal path below still sees the whole value.
                    val token = `in`.peek()

                    // --- 统一的容错逻辑入口 ---

                    if (token == JsonToken.NULL) {
                        // The null must be consumed before returning, or the enclosing parse would
                        // read it again.
                        `in`.nextNull()
                        return if (isNullableType(type)) null else createDefaultInstance(rawType) as? T
                    }

                    // --- 核心容错：处理期望对象却返回数组的情况 ---
                    // 当一个字段期望是对象({})但返回了数组([])时，这里会跳过该数组，
                    // 而不是让Gson直接崩溃。
                    if (token == JsonToken.BEGIN_ARRAY) {
                        try {
                            // Skipping the whole array leaves the reader just after it, so the
                            // enclosing object can continue with its next field.
                            `in`.beginArray()
                            // 跳过数组中的所有元素
                            while (`in`.hasNext()) {
                                `in`.skipValue()
                            }
                            `in`.endArray()
                        } catch (e: IOException) {
                            // Re-throw IOException.
                            throw e
                        } catch (e: Exception) {
                            // Report but do not re-throw, as we will proceed with a default value.
                            onErrorListener?.onError(
                                type.type,
                                "Unable to skip array",
                                JsonUtils.getOriginalJson(),
                                e
                            )
                        }
                        // The mismatch is reported every time an array is found, even when the
                        // skip succeeded.
                        onErrorListener?.onError(
                            type.type,
                            "Expected an Object but was an Array",
                            JsonUtils.getOriginalJson(),
                            JsonSyntaxException("Expected an Object but was an Array")
                        )

                        // 期望是对象但遇到了数组：可空类型返回 null，否则返回一个默认的对象实例。
                        return if (isNullableType(type)) null else createDefaultInstance(rawType) as? T
                    }

                    // 其他情况按正常流程交给代理读取
                    val tree = gson.getAdapter(JsonElement::class.java).read(`in`)
                    // Once the tree is read, the value is fully consumed. If fromJsonTree then
                    // throws, the catch block must not skip again, or it would swallow the
                    // following value.
                    consumed = true
                    val result = delegate.fromJsonTree(tree)

                    // 如果代理返回了null，
                    // 根据类型是否可空来决定是返回null还是一个默认实例。
                    return result ?: (if (isNullableType(type)) null else createDefaultInstance(rawType) as? T)

                } catch (e: IOException) {
                    // Re-throw IOException instead of hiding it behind default value handling.
                    throw e
                } catch (e: Exception) {
                    // Catch other, unknown errors during parsing.
                    onErrorListener?.onError(
                        type.type,
                        "Unable to read JSON for Object",
                        JsonUtils.getOriginalJson(),
                        e
                    )
                    // Skip the problematic value to allow parsing to continue.
                    try {
                        // Reached only when the failure came before the tree was complete, for
                        // example from peek or from the tree read itself.
                        if (!consumed) `in`.skipValue()
                    } catch (skipException: IOException) {
                        // Re-throw IOException.
                        throw skipException
                    } catch (skipException: Exception) {
                        // Report a critical error if skipValue also fails.
                        onErrorListener?.onError(
                            type.type,
                            "CRITICAL: Unable to skip value after Object parsing error, JsonReader state may be inconsistent",
                            JsonUtils.getOriginalJson(),
                            skipException
                        )
                    }
                    // Return null or a default value to allow the app to continue.
                    return (if (isNullableType(type)) null else createDefaultInstance(rawType) as? T)
                        ?: null
                }
            }
        }
    }
}
