/*
 * Builds a RouteConfig by hand from a JSON object. It reads the plain fields directly and leaves
 * jump_data to the context's JumpModel deserialization.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dratera.biubiuclubchat.data.model.JumpModel
import java.lang.reflect.Type

@Keep
class RouteConfigJsonAdapter : JsonDeserializer<RouteConfig> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext,
    ): RouteConfig {
        json.asJsonObject.let { jsonObject ->
            val jumpDataJson = jsonObject.getAsJsonObject("jump_data")
            // The context parses the whole jump_data object. Expand is then overridden below from
            // the raw JSON.
            val jumpModel = context.deserialize<JumpModel>(jumpDataJson, JumpModel::class.java)
            // Expand is kept only when jump_data has a non-null "expand" key. If the key is absent
            // or JSON null, expand becomes null, whatever value JumpModel's own parsing produced.
            val expand = jumpDataJson.get("expand")
            return RouteConfig(
                pageKey = jsonObject.get("page_key").asString,
                name = jsonObject.get("name")?.takeIf { !it.isJsonNull }?.asString,
                pageType = jsonObject.get("page_type").asString,
                jumpData = jumpModel.copy(
                    expand = if (expand != null && !expand.isJsonNull) {
                        jumpModel.expand
                    } else {
                        null
                    },
                ),
            )
        }
    }
}
