/*
 * Plugs into Gson so that every type except primitives, String, enums, Lists and Maps is read
 * through a wrapper around the adapter Gson would otherwise use. The wrapper parses the value into
 * a JsonElement tree and converts it with the delegate. It then fills null fields from
 * @DefaultValue strings, empty collections, AdapterUtils type defaults or newly built instances.
 * If conversion throws a non-IO exception or yields null, it builds an instance through
 * constructors instead, then fills its fields the same way. Two per-class caches and a per-thread
 * set of classes being built, plus a depth limit, are shared by these paths.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Field
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 基于 @DefaultValue 注解的 TypeAdapterFactory 实现
 * 当字段为 null 时，根据 @DefaultValue 注解为字段设置默认值
 * 支持通过 ErrorListener 接收解析和类型转换错误信息
 */
class DefaultValueTypeAdapterFactory(
    private val onErrorListener: JsonUtils.ErrorListener?
) : TypeAdapterFactory {

    // 缓存类的字段信息，避免重复反射
    private val classFieldsCache = ConcurrentHashMap<Class<*>, List<FieldInfo>>()
    
    // 缓存类的所有字段（包括父类）
    private val allFieldsCache = ConcurrentHashMap<Class<*>, List<Field>>()
    
    // 递归保护：使用 ThreadLocal 追踪当前线程正在创建的类型，避免递归
    private val creatingInstances = ThreadLocal<MutableSet<Class<*>>>()
    
    // 最大递归深度，防止无限递归
    companion object {
        // Shared by both constructor-based builders: a call with depth 11 returns null at once, so
        // at most eleven nested levels (depth 0 to 10) are built.
        private const val MAX_RECURSION_DEPTH = 10
    }

    /**
     * Returning null hands the type to the next factory; List and Map are checked with
     * isAssignableFrom, so ArrayList or HashMap are skipped too, while boxed types such as Integer
     * are not excluded here.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType

        // 对不是 Java 原始类型、String、枚举、List 和 Map 的类型应用默认值逻辑
        // 原始类型、String、枚举、List 和 Map 的类型，直接交给 Gson 默认处理
        if (rawType.isPrimitive || 
            rawType == String::class.java || 
            rawType.isEnum ||
            List::class.java.isAssignableFrom(rawType) ||
            Map::class.java.isAssignableFrom(rawType)) {
            return null
        }

        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would pick
        // without it and the wrapper never calls itself.
        val delegate = gson.getDelegateAdapter(this, type)
        // Looked up once per create call (and cached per class); only the constructor fallback
        // path uses these annotated fields.
        val fieldsWithDefaultValue = getFieldsWithDefaultValue(rawType)

        return object : TypeAdapter<T>() {
            // Serialization is untouched; defaults are only applied while reading.
            override fun write(out: JsonWriter, value: T?) {
                delegate.write(out, value)
            }

            override fun read(`in`: JsonReader): T? {
                // 首先使用默认的 Gson 解析 JSON（可能遇到 TypeAdapter 异常）
                val instance = try {
                    // Malformed JSON fails while reading the tree and surfaces as an IOException,
                    // which is rethrown; type mismatches such as "abc" for an int field fail later
                    // inside fromJsonTree and reach the generic catch below.
                    delegate.fromJsonTree(gson.getAdapter(JsonElement::class.java).read(`in`))
                } catch (e: IOException) {
                    // IO 异常需要向上传播，交给 Gson 默认处理
                    throw e
                } catch (e: Exception) {
                    // Gson TypeAdapter 可能抛出的异常，捕获并处理
                    // 例如：IllegalStateException, NumberFormatException, ClassCastException 等
                    onErrorListener?.onError(
                        type = type.type,
                        message = "Error during JSON parsing, attempting to create default instance",
                        originalJson = JsonUtils.getOriginalJson(),
                        exception = e
                    )
                    
                    // 如果解析失败，尝试创建默认实例（使用所有带 @DefaultValue 注解的字段）
                    try {
                        // Returns directly from read, skipping applyDefaultValues at the end
                        // because createDefaultInstanceWithValues already fills null fields.
                        return createDefaultInstanceWithValues(rawType, fieldsWithDefaultValue, gson) as? T
                    } catch (errorException: Exception) {
                        onErrorListener?.onError(
                            type = type.type,
                            message = "Unable to create default instance",
                            originalJson = JsonUtils.getOriginalJson(),
                            exception = errorException
                        )
                        // A failed fallback makes this value read as null, after two listener
                        // reports (the parse error and the build error).
                        return null
                    }
                }
                
                // Reached for example when the JSON value itself is null; a built default instance
                // replaces the null result.
                if (instance == null) {
                    // 如果对象本身为 null，尝试创建一个默认实例（使用所有带 @DefaultValue 注解的字段）
                    return try {
                        createDefaultInstanceWithValues(rawType, fieldsWithDefaultValue, gson) as? T
                    } catch (e: Exception) {
                        onErrorListener?.onError(
                            type = type.type,
                            message = "Instance is null, unable to create default instance",
                            originalJson = JsonUtils.getOriginalJson(),
                            exception = e
                        )
                        return null
                    }
                }

                // 使用反射遍历所有字段，检查并设置默认值（使用缓存）
                applyDefaultValues(instance)
                // The parsed instance, with its null fields replaced where a default could be
                // found.
                return instance
            }
        }
    }

    /**
     * 使用反射遍历所有字段，检查并设置默认值（使用缓存后的字段信息）
     */
    private fun applyDefaultValues(instance: Any) {
        // Uses the runtime class, so fields declared by a subclass of the requested type are
        // included as well.
        val allFields = getAllFields(instance.javaClass)
        
        allFields.forEach { field ->
            field.isAccessible = true

            // field.get boxes primitive values, so primitive fields are never null here and keep
            // their parsed or zero values.
            val currentValue = try {
                field.get(instance)
            } catch (e: Exception) {
                // 如果无法读取字段值，记录错误但继续处理其他字段
                onErrorListener?.onError(
                    type = field.type,
                    message = "Unable to read field ${field.name}, attempting to apply default value",
                    originalJson = JsonUtils.getOriginalJson(),
                    exception = e
                )
                // 尝试继续设置默认值（即使读取失败）
                getDefaultValueForField(field)?.let { defaultValue ->
                    try {
                        // Any failure while writing an unreadable field is dropped without a
                        // listener report.
                        setFieldValue(instance, field, defaultValue)
                    } catch (innerException: Exception) {
                        // 如果设置也失败，不中断流程
                    }
                }
                // Moves on to the next field; the null check below is skipped for a field that
                // could not be read.
                return@forEach
            }

            // 如果字段为 null，尝试设置默认值
            if (currentValue == null) {
                // Only null fields are touched; a null result from getDefaultValueForField leaves
                // the field as it is.
                getDefaultValueForField(field)?.let { defaultValue ->
                    try {
                        setFieldValue(instance, field, defaultValue)
                    } catch (e: Exception) {
                        onErrorListener?.onError(
                            type = field.type,
                            message = "Unable to set default value for field ${field.name}",
                            originalJson = JsonUtils.getOriginalJson(),
                            exception = e
                        )
                    }
                }
            }
        }
    }

    /**
     * 获取字段的所有信息（包括父类，使用缓存）
     */
    private fun getAllFields(clazz: Class<*>): List<Field> {
        // Walks from the class up its superclasses, stopping before Object, so subclass fields
        // come first; static fields are left out. Kotlin's getOrPut on a ConcurrentMap may run the
        // block more than once under contention, but each run builds an equivalent list.
        return allFieldsCache.getOrPut(clazz) {
            val fields = mutableListOf<Field>()
            var currentClass: Class<*>? = clazz
            while (currentClass != null && currentClass != Any::class.java) {
                fields.addAll(
                    currentClass.declaredFields.filter {
                        !java.lang.reflect.Modifier.isStatic(it.modifiers)
                    }
                )
                // Interfaces and Object have no superclass to climb, so the loop always ends.
                currentClass = currentClass.superclass
            }
            fields
        }
    }

    /**
     * 获取字段的默认值
     * 优先使用 @DefaultValue 注解，如果没有则根据类型提供默认值
     * 
     * 对于 List 和 Map 类型，如果没有注解，默认返回空集合而不是 null
     * 对于其他复杂类型，如果没有注解，尝试创建默认实例
     */
    private fun getDefaultValueForField(field: Field): Any? {
        // 优先使用 @DefaultValue 注解
        val annotation = field.getAnnotation(DefaultValue::class.java)
        // An annotation always decides the result: even when conversion yields null (an
        // unsupported type), the method returns null and does not fall through to the collection
        // or type defaults below.
        if (annotation != null) {
            return try {
                convertDefaultValue(annotation.value, field.type, field.name)
            } catch (e: Exception) {
                // 如果注解值转换失败，记录错误并返回 null，避免影响整个解析流程
                onErrorListener?.onError(
                    type = field.type,
                    message = "Unable to convert default value '${annotation.value}' for field ${field.name}",
                    originalJson = JsonUtils.getOriginalJson(),
                    exception = e
                )
                // The listener has by now seen this failure twice, since convertDefaultValue
                // reports it before rethrowing.
                null
            }
        }

        // 对于 List 类型，默认返回空列表（不是 null）
        if (List::class.java.isAssignableFrom(field.type)) {
            // A new mutable list is returned when the field type accepts an ArrayList; otherwise the
            // shared immutable Collections.EMPTY_LIST is used. The same holds for maps below.
            return if (field.type.isAssignableFrom(ArrayList::class.java)) ArrayList<Any?>() else Collections.EMPTY_LIST
        }

        // 对于 Map 类型，默认返回空 Map（不是 null）
        if (Map::class.java.isAssignableFrom(field.type)) {
            // For example a field typed Map or HashMap accepts a LinkedHashMap and gets a fresh
            // one; other map types get the shared immutable empty map.
            return if (field.type.isAssignableFrom(LinkedHashMap::class.java)) LinkedHashMap<Any?, Any?>() else Collections.EMPTY_MAP
        }

        // 如果没有 @DefaultValue 注解，根据类型提供默认值
        val defaultValue = AdapterUtils.getDefaultValueForType(field.type)

        // A non-null value from AdapterUtils takes priority over building an instance.
        if (defaultValue != null) {
            return defaultValue
        }

        // 对于其他复杂类型（对象），尝试创建默认实例，而不是返回 null
        // 这样可以确保即使 JSON 中没有该字段，也能提供一个有效的默认对象
        // 但要注意避免创建 String、基本类型等不应该创建默认实例的类型
        if (!field.type.isPrimitive && 
            field.type != String::class.java && 
            !field.type.isEnum &&
            !List::class.java.isAssignableFrom(field.type) &&
            !Map::class.java.isAssignableFrom(field.type)) {
            // Builds with depth 0; a null result (no constructor, a cycle or a failed
            // construction) leaves the field null.
            return createDefaultInstanceForType(field.type)
        }

        // Only reached for types excluded above with no AdapterUtils default, such as enums.
        return null
    }

    /**
     * 转换默认值为指定类型
     */
    private fun convertDefaultValue(defaultValueStr: String, targetType: Class<*>, fieldName: String): Any? {
        // The when matches both the primitive and the boxed class, so an int and an Integer field
        // both accept "42" and get 42.
        return try {
            when (targetType) {
                String::class.java -> defaultValueStr
                // Out-of-range text also fails: "3000000000" gives null from toIntOrNull and so
                // throws, as "200" does for Byte.
                Int::class.java, Int::class.javaObjectType -> defaultValueStr.toIntOrNull() ?: run {
                    throwConversionException("Int", defaultValueStr, fieldName)
                }
                Long::class.java, Long::class.javaObjectType -> defaultValueStr.toLongOrNull() ?: run {
                    throwConversionException("Long", defaultValueStr, fieldName)
                }
                Double::class.java, Double::class.javaObjectType -> defaultValueStr.toDoubleOrNull() ?: run {
                    throwConversionException("Double", defaultValueStr, fieldName)
                }
                Float::class.java, Float::class.javaObjectType -> defaultValueStr.toFloatOrNull() ?: run {
                    throwConversionException("Float", defaultValueStr, fieldName)
                }
                // Accepts several spellings per value; see parseBoolean.
                Boolean::class.java, Boolean::class.javaObjectType -> parseBoolean(defaultValueStr, fieldName)
                Short::class.java, Short::class.javaObjectType -> defaultValueStr.toShortOrNull() ?: run {
                    throwConversionException("Short", defaultValueStr, fieldName)
                }
                Byte::class.java, Byte::class.javaObjectType -> defaultValueStr.toByteOrNull() ?: run {
                    throwConversionException("Byte", defaultValueStr, fieldName)
                }
                // Exactly one character is needed; "" or "ab" throw.
                Char::class.java, Char::class.javaObjectType -> {
                    if (defaultValueStr.length == 1) {
                        defaultValueStr[0]
                    } else {
                        throw IllegalArgumentException(
                            "Cannot convert '$defaultValueStr' to Char for field $fieldName (must be single character)"
                        )
                    }
                }
                else -> {
                    // 对于其他类型（包括 Enum），记录错误并返回 null，避免创建默认实例导致递归
                    onErrorListener?.onError(
                        type = targetType,
                        message = "Unsupported type ${targetType.name} for default value conversion in field $fieldName, returning null to avoid recursion",
                        originalJson = JsonUtils.getOriginalJson(),
                        exception = IllegalArgumentException("Unsupported type ${targetType.name} for default value conversion")
                    )
                    // 返回 null，避免递归创建可能导致无限递归
                    null
                }
            }
        } catch (e: Exception) {
            // 如果转换失败，记录错误并抛出异常（让调用者处理）
            onErrorListener?.onError(
                type = targetType,
                message = "Failed to convert default value '$defaultValueStr' to ${targetType.name} for field $fieldName",
                originalJson = JsonUtils.getOriginalJson(),
                exception = e
            )
            // Rethrown after reporting, so callers decide whether a failed conversion is fatal.
            throw e
        }
    }
    
    /**
     * 解析布尔值
     */
    private fun parseBoolean(value: String, fieldName: String): Boolean {
        // Kotlin's lowercase() uses the root locale; for example "YES" gives true, "Off" gives
        // false and "2" throws.
        return when (value.lowercase()) {
            "true", "yes", "1", "on" -> true
            "false", "no", "0", "off" -> false
            else -> throw IllegalArgumentException(
                "Cannot convert '$value' to Boolean for field $fieldName"
            )
        }
    }
    
    /**
     * 抛出类型转换异常
     */
    private fun throwConversionException(typeName: String, value: String, fieldName: String): Nothing {
        // The Nothing return type lets each call sit on the right of ?: in convertDefaultValue's
        // branches.
        throw IllegalArgumentException("Cannot convert '$value' to $typeName for field $fieldName")
    }

    /**
     * 创建指定类型的默认实例
     * 使用递归保护，避免为同一类型重复创建默认实例
     * @param type 要创建默认实例的类型
     * @param depth 当前递归深度，用于防止无限递归
     */
    private fun createDefaultInstanceForType(type: Class<*>, depth: Int = 0): Any? {
        // 检查递归深度，防止无限递归
        if (depth > MAX_RECURSION_DEPTH) {
            // Only depth rises along constructor-parameter recursion; calls from
            // getDefaultValueForField always start at 0.
            return null
        }

        // The set is created lazily per thread and removed again in the finally block once it
        // empties.
        val creatingSet = creatingInstances.get() ?: mutableSetOf<Class<*>>().also {
            creatingInstances.set(it)
        }

        if (creatingSet.contains(type)) {
            // Breaks cycles: if A's constructor needs a B and B's needs an A, building A starts B,
            // B finds A in the set and receives null for that argument.
            return null
        }

        // Registered before any constructor runs so that nested calls for the same class see it.
        creatingSet.add(type)
        try {
            return try {
                try {
                    // getDeclaredConstructor also finds private no-arg constructors; Kotlin
                    // classes whose primary-constructor parameters all have defaults get such a
                    // constructor on the JVM.
                    val noArgsConstructor = type.getDeclaredConstructor().apply {
                        isAccessible = true
                    }
                    noArgsConstructor.newInstance()
                } catch (e: NoSuchMethodException) {
                    // 没有无参构造函数时，选择参数最少的构造函数，并为参数补入类型默认值
                    val constructors = type.declaredConstructors
                    // Interfaces declare no constructors, so they end here with null.
                    if (constructors.isEmpty()) {
                        return null
                    }

                    // With several constructors of equal size, the first one in the returned array
                    // wins.
                    val constructor = constructors.minByOrNull { it.parameterTypes.size } ?: return null
                    constructor.isAccessible = true

                    val parameterTypes = constructor.parameterTypes
                    // Each argument is the AdapterUtils default, else an empty List or Map, else a
                    // recursively built instance one level deeper, which may be null.
                    val args = Array(parameterTypes.size) { index ->
                        val paramType = parameterTypes[index]
                        AdapterUtils.getDefaultValueForType(paramType)
                            ?: if (List::class.java.isAssignableFrom(paramType)) {
                                Collections.EMPTY_LIST
                            } else if (Map::class.java.isAssignableFrom(paramType)) {
                                Collections.EMPTY_MAP
                            } else {
                                createDefaultInstanceForType(paramType, depth + 1)
                            }
                    }

                    // Exceptions thrown inside the constructor, such as Kotlin's null checks on
                    // non-null parameters, arrive wrapped in InvocationTargetException and are
                    // caught below.
                    constructor.newInstance(*args)
                }
            } catch (e: Exception) {
                onErrorListener?.onError(
                    type = type,
                    message = "Unable to create default instance for type ${type.name}",
                    originalJson = JsonUtils.getOriginalJson(),
                    exception = e
                )
                // Any construction failure is reported once and turns into null.
                null
            }
        } finally {
            // 确保 ThreadLocal 一定被清理
            try {
                // Runs on every exit, including the early returns above; removing the ThreadLocal
                // once the set empties leaves no state behind on pooled threads.
                creatingSet.remove(type)
                if (creatingSet.isEmpty()) {
                    creatingInstances.remove()
                }
            } catch (e: Exception) {
                // If cleaning the set fails, the whole per-thread set is dropped.
                creatingInstances.remove()
            }
        }
    }
    
    /**
     * 使用原生反射创建默认实例，并应用字段默认值
     * 使用所有带 @DefaultValue 注解的字段来创建实例，确保所有字段都有默认值
     */
    private fun createDefaultInstanceWithValues(clazz: Class<*>, fieldInfos: List<FieldInfo>, gson: Gson): Any? {
        // Builds through constructors, then applyDefaultValues fills fields that are still null,
        // for example those set to null by a constructor argument.
        return try {
            // 尝试创建默认实例，使用所有带 @DefaultValue 注解的字段
            val instance = createDefaultInstanceForObjectType(clazz, gson, fieldInfos) ?: return null
            
            // 应用所有字段的默认值（确保所有字段都有值）
            applyDefaultValues(instance)
            
            // The instance is returned even if some fields could not be given defaults.
            instance
        } catch (e: Exception) {
            // 如果创建失败，记录错误但不抛出异常，避免影响整个解析流程
            // 这样可以确保即使创建默认实例失败，也不会影响其他字段的解析
            onErrorListener?.onError(
                type = clazz,
                message = "Unable to create default instance with values",
                originalJson = JsonUtils.getOriginalJson(),
                exception = e
            )
            // Failures from applyDefaultValues are reported here and turn into null.
            null
        }
    }
    
    /**
     * 创建对象类型的默认实例
     * 优先使用无参构造函数，其次选择参数最少的构造函数，并为参数应用匹配字段的注解值
     */
    @Suppress("UNUSED_PARAMETER")
    private fun createDefaultInstanceForObjectType(
        clazz: Class<*>, 
        gson: Gson, 
        fieldInfos: List<FieldInfo> = emptyList(),
        depth: Int = 0
    ): Any? {
        // 检查递归深度，防止无限递归
        if (depth > MAX_RECURSION_DEPTH) {
            // Shares creatingInstances with createDefaultInstanceForType, so a class under
            // construction in either builder blocks the other as well.
            return null
        }

        val creatingSet = creatingInstances.get() ?: mutableSetOf<Class<*>>().also {
            creatingInstances.set(it)
        }

        if (creatingSet.contains(clazz)) {
            return null
        }

        creatingSet.add(clazz)
        try {
            return try {
                try {
                    // Tried first; annotation values are only used for constructor arguments when
                    // no no-arg constructor exists.
                    val noArgsConstructor = clazz.getDeclaredConstructor().apply {
                        isAccessible = true
                    }
                    noArgsConstructor.newInstance()
                } catch (e: NoSuchMethodException) {
                    // 没有无参构造函数时，选择参数最少的构造函数，
                    // 优先为参数补入匹配字段的注解值，其次补入类型默认值
                    val constructors = clazz.declaredConstructors
                    if (constructors.isEmpty()) {
                        // Interfaces declare no constructors, so they end here with null.
                        return null
                    }

                    // Fewest parameters wins; ties go to the first constructor in the returned
                    // array.
                    val constructor = constructors.minByOrNull { it.parameterTypes.size } ?: return null
                    constructor.isAccessible = true

                    val parameterTypes = constructor.parameterTypes
                    val args = Array(parameterTypes.size) { index ->
                        val paramType = parameterTypes[index]
                        // Prefers the annotated field at the same position when its type matches,
                        // else the first annotated field of that type. For annotated fields
                        // [count:Int "5", name:String "n/a"] and a constructor (String, Int):
                        // position 0 holds an Int, so the first String, "n/a", is used; position 1
                        // holds a String, so the first Int gives 5.
                        val matchedFieldInfo = fieldInfos.getOrNull(index)?.takeIf { it.field.type == paramType }
                            ?: fieldInfos.firstOrNull { it.field.type == paramType }

                        val annotationValue = matchedFieldInfo?.defaultValueAnnotation?.let {
                            try {
                                convertDefaultValue(it.value, paramType, matchedFieldInfo.field.name)
                            } catch (e: Exception) {
                                // A conversion failure (already reported by convertDefaultValue)
                                // falls back to the type defaults below.
                                null
                            }
                        }

                        // A null from an unsupported annotated type also falls through, so
                        // AdapterUtils and the collection defaults still apply.
                        annotationValue ?: AdapterUtils.getDefaultValueForType(paramType)
                        ?: if (List::class.java.isAssignableFrom(paramType)) {
                            Collections.EMPTY_LIST
                        } else if (Map::class.java.isAssignableFrom(paramType)) {
                            Collections.EMPTY_MAP
                        } else {
                            // Nested builds receive the outer class's annotated fields, so their
                            // parameters are matched only by type against those fields.
                            createDefaultInstanceForObjectType(paramType, gson, fieldInfos, depth + 1)
                        }
                    }

                    // Exceptions thrown by the constructor itself are caught below.
                    constructor.newInstance(*args)
                }
            } catch (e: Exception) {
                onErrorListener?.onError(
                    type = clazz,
                    message = "Unable to create default instance for type ${clazz.name}",
                    originalJson = JsonUtils.getOriginalJson(),
                    exception = e
                )
                // Any construction failure is reported once and turns into null.
                null
            }
        } finally {
            // 确保 ThreadLocal 一定被清理
            try {
                // Runs on every exit; the per-thread set is removed once no class is being built.
                creatingSet.remove(clazz)
                if (creatingSet.isEmpty()) {
                    creatingInstances.remove()
                }
            } catch (e: Exception) {
                creatingInstances.remove()
            }
        }
    }
    
    /**
     * 获取类中带有 @DefaultValue 注解的字段信息（使用缓存）
     */
    private fun getFieldsWithDefaultValue(clazz: Class<*>): List<FieldInfo> {
        // Same superclass walk as getAllFields, but keeps only non-static fields carrying
        // @DefaultValue, in subclass-first declaration order.
        return classFieldsCache.getOrPut(clazz) {
            val fields = mutableListOf<FieldInfo>()
            var currentClass: Class<*>? = clazz
            
            while (currentClass != null && currentClass != Any::class.java) {
                currentClass.declaredFields.forEach { field ->
                    if (!java.lang.reflect.Modifier.isStatic(field.modifiers)) {
                        val annotation = field.getAnnotation(DefaultValue::class.java)
                        if (annotation != null) {
                            // Made accessible once, when the list is first built and cached.
                            field.isAccessible = true
                            fields.add(FieldInfo(field, annotation))
                        }
                    }
                }
                currentClass = currentClass.superclass
            }
            
            fields
        }
    }
    
    /**
     * 设置字段值，处理 Kotlin data class 的 final 字段问题
     */
    private fun setFieldValue(instance: Any, field: Field, value: Any?) {
        // No exception leaves this method: IllegalAccessException and any other exception, such as
        // IllegalArgumentException for a value of the wrong type, are reported to the listener and
        // swallowed.
        try {
            // 先设置可访问性
            field.isAccessible = true
            
            // 尝试设置字段值
            field.set(instance, value)
        } catch (e: IllegalAccessException) {
            // 如果是因为 Kotlin data class 的 final 字段导致的访问权限错误，记录但不抛出异常
            // 因为数据类的字段通常是通过构造函数参数初始化的
            onErrorListener?.onError(
                type = field.type,
                message = "Unable to apply default value to final field ${field.name} (may be a Kotlin data class val field)",
                originalJson = JsonUtils.getOriginalJson(),
                exception = e
            )
        } catch (e: Exception) {
            // 其他异常也记录但不中断流程
            onErrorListener?.onError(
                type = field.type,
                message = "Unable to apply default value to field ${field.name}",
                originalJson = JsonUtils.getOriginalJson(),
                exception = e
            )
        }
    }
    
    /**
     * 字段信息缓存，包含字段和其注解
     */
    private data class FieldInfo(
        val field: Field,
        val defaultValueAnnotation: DefaultValue
    )
}
