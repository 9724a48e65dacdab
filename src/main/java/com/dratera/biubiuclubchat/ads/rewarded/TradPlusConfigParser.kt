/*
 * Turns a Gson tree into TradPlusConfigDto with one slot config per position key under rewarded; a
 * non-object root returns the defaults at once.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Builds a typed config from a Gson JSON tree, falling back to defaults on missing or malformed input.
 */
object TradPlusConfigParser {

    fun parseConfig(root: JsonElement?): TradPlusConfigDto {
        val objectRoot = root?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return TradPlusConfigDto()
        // runCatching guards the whole build: any exception drops even the fields already read and
        // returns the defaults.
        return runCatching {
            // Entries under rewarded that are not objects are dropped, and a missing or non-object
            // rewarded gives an empty map.
            TradPlusConfigDto(
                enabled = objectRoot.readJsonString("enabled"),
                appId = objectRoot.readJsonString("app_id"),
                rewarded = objectRoot.get("rewarded")
                    ?.takeIf { it.isJsonObject }
                    ?.asJsonObject
                    ?.entrySet()
                    ?.mapNotNull { (position, element) ->
                        element.takeIf { it.isJsonObject }?.asJsonObject?.let { slot ->
                            position to RewardedAdSlotConfig(
                                enabled = slot.readJsonString("enabled"),
                                adUnitId = slot.readJsonString("ad_unit_id"),
                                sceneId = slot.readJsonString("scene_id")
                            )
                        }
                    }
                    ?.toMap()
                    .orEmpty()
            )
        }.getOrElse { TradPlusConfigDto() }
    }

    /**
     * Numbers, booleans, null and objects all read as an empty string, so an enabled of 1 given as
     * a JSON number becomes empty, not "1".
     */
    private fun JsonObject.readJsonString(fieldName: String): String =
        get(fieldName)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString.orEmpty()
}
