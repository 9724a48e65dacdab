/*
 * Gson factory that makes every List-typed value tolerant of JSON of the wrong shape. For each
 * List type it wraps the next adapter in the chain. Arrays pass straight to that delegate, while
 * an object, a null or a failing read is consumed and replaced by an empty list. Problems go to
 * the optional listener along with JsonUtils.originalJson instead of aborting the whole parse, but
 * IOExceptions, which include malformed-syntax errors, still propagate. After a failure inside an
 * array the reader is unwound to just past the list, so the parent's remaining fields can still be
 * read.
 */
package com.dratera.biubiuclubchat.network.adapter

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Collections

class ListAdapterTypeAdapterFactory(private val onErrorListener: JsonUtils.ErrorListener?) : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        
        // Other types return null, so Gson asks the next factory.
        if (!List::class.java.isAssignableFrom(rawType)) {
            return null
        }
        
        // The delegate is the adapter Gson would use without this factory, so calling it does not
        // recurse back here.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        
        return object : TypeAdapter<T>() {
            // A concrete list type cannot hold the immutable empty list, so it gets its own empty instance.
            private fun emptyValue(): T =
                if (rawType.isInstance(Collections.EMPTY_LIST)) Collections.EMPTY_LIST as T else delegateAdapter.fromJson("[]")
            override fun write(out: JsonWriter, value: T?) {
                delegateAdapter.write(out, value)
            }

            // Never returns null. Null, an object, or an unreadable value becomes an empty list
            // (the immutable one where the type allows it), and every case except null is reported to the listener.
            override fun read(reader: JsonReader): T? {
                // Captured before reading so the catch can tell whether the failure happened
                // inside the array. For a list at path $.items the prefix is $.items[, which
                // matches $.items[3].name but not $.items itself.
                val elementPathPrefix = reader.path + "["
                try {
                    when (reader.peek()) {
                        JsonToken.BEGIN_ARRAY -> return delegateAdapter.read(reader) ?: (Collections.EMPTY_LIST as T)
                        JsonToken.BEGIN_OBJECT -> {
                            try {
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    reader.nextName()
                                    reader.skipValue()
                                }
                                reader.endObject()
                            } catch (e: IOException) {
                                throw e
                            } catch (e: Exception) {
                                onErrorListener?.onError(
                                    type.type,
                                    "Unable to skip object", 
                                    JsonUtils.originalJson, 
                                    e
                                )
                            }
                            
                            onErrorListener?.onError(
                                type.type, 
                                "Expected a List but was an Object", 
                                JsonUtils.originalJson, 
                                JsonParseException("Expected a List but was an Object")
                            )
                            return emptyValue()
                        }
                        JsonToken.NULL -> {
                            // Consuming the null keeps the reader in step; this case is not
                            // reported.
                            reader.nextNull()
                            return emptyValue()
                        }
                        else -> return delegateAdapter.read(reader) ?: (Collections.EMPTY_LIST as T)
                    }
                } catch (e: IOException) {
                    throw e
                } catch (e: Exception) {
                    onErrorListener?.onError(
                        type.type, 
                        "Unable to read JSON for List", 
                        JsonUtils.originalJson, 
                        e
                    )
                    
                    try {
                        if (reader.path.startsWith(elementPathPrefix)) {
                            // Closes any arrays and objects opened under the list and skips
                            // leftover names and values until the path leaves the prefix. That
                            // happens once the list's own closing bracket is consumed. For
                            // example, from inside $.items[2].tags it ends that inner array, then
                            // the element object, then the list itself.
                            while (reader.path.startsWith(elementPathPrefix)) {
                                when (reader.peek()) {
                                    JsonToken.END_ARRAY -> reader.endArray()
                                    JsonToken.END_OBJECT -> reader.endObject()
                                    else -> reader.skipValue()
                                }
                            }
                        } else {
                            // The path never went below the list, so the one unread value at the
                            // list's position is discarded.
                            reader.skipValue()
                        }
                    } catch (skipException: Exception) {
                        onErrorListener?.onError(
                            type.type,
                            "CRITICAL: Unable to skip value after List parsing error, JsonReader state may be inconsistent",
                            JsonUtils.originalJson,
                            skipException
                        )
                    }
                    
                    return emptyValue()
                }
            }
        }
    }
}
