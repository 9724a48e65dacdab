/*
 * Gson factory that makes every Map-typed value tolerant of JSON of the wrong shape. A JSON null
 * becomes an empty map without a report, and an array is skipped and reported. Anything else is
 * first read whole into a JsonElement tree and then converted by the next adapter in the chain.
 * Reading the tree first means a conversion failure never leaves the reader partway through the
 * object. Non-IO errors are reported with JsonUtils.originalJson and yield an empty map, while
 * IOExceptions propagate.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Collections

class MapAdapterTypeAdapterFactory(
    private val onErrorListener: JsonUtils.ErrorListener?
) : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType: Class<*> = type.rawType

        // Non-map types get null, letting Gson fall through to the next factory.
        if (!Map::class.java.isAssignableFrom(rawType)) return null

        val delegate = gson.getDelegateAdapter(this, type)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                delegate.write(out, value)
            }

            // Never returns null. A JSON null, an array, or an unreadable value becomes an
            // empty map of the declared type, and every case except null is reported.
            override fun read(reader: JsonReader): T? {
                // Set once the value has been read into a tree, so the catch knows the reader has
                // already moved past it and must not skip again.
                var consumed = false
                try {
                    val token = reader.peek()
                    
                    when (token) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            return emptyValue()
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            // The array is consumed entry by entry so the reader ends past it; a
                            // failure during that skip is reported separately from the type
                            // mismatch.
                            try {
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    reader.skipValue()
                                }
                                reader.endArray()
                            } catch (e: IOException) {
                                throw e
                            } catch (e: Exception) {
                                onErrorListener?.onError(
                                    type.type,
                                    "Unable to skip array", 
                                    JsonUtils.originalJson, 
                                    e
                                )
                            }
                            
                            onErrorListener?.onError(
                                type.type,
                                "Expected a Map but was an Array",
                                JsonUtils.originalJson,
                                JsonParseException("Expected a Map but was an Array")
                            )
                            return emptyValue()
                        }
                        else -> {
                            val tree = gson.getAdapter(JsonElement::class.java).read(reader)
                            // Example: {"a":"x"} for Map<String, Int> reads into a tree without
                            // error and then fails in conversion. Because consumed is already
                            // true, the catch reports the error and returns an empty map without
                            // skipping the next field.
                            consumed = true
                            return delegate.fromJsonTree(tree) ?: emptyValue()
                        }
                    }
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(
                        type.type,
                        "Unable to read JSON for Map", 
                        JsonUtils.originalJson, 
                        e
                    )
                    
                    try {
                        // Only an unconsumed value is skipped; skipping after a successful tree
                        // read would swallow the following value.
                        if (!consumed) reader.skipValue()
                    } catch (e: IOException) {
                        throw e
                    } catch (skipException: Exception) {
                        onErrorListener?.onError(
                            type.type,
                            "CRITICAL: Unable to skip value after Map parsing error, JsonReader state may be inconsistent",
                            JsonUtils.originalJson,
                            skipException
                        )
                    }
                    
                    return emptyValue()
                }
            }

            // The shared EMPTY_MAP is used when the declared type can hold it, as with the Map
            // interface. Otherwise the delegate builds an empty instance, such as a HashMap, from
            // an empty JSON object.
            private fun emptyValue(): T =
                if (rawType.isInstance(Collections.EMPTY_MAP)) Collections.EMPTY_MAP as T
                else delegate.fromJsonTree(JsonObject())
        }
    }
}
