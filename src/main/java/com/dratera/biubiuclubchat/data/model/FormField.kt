package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * isUnique is kept as a nullable string from JSON, not a boolean.
 */
data class FormField(
    @SerializedName("field")
    val field: String,            // Field name
    @SerializedName("label")
    val label: String,            // Field display name
    @SerializedName("hint")
    val hint: String,             // Input hint
    @SerializedName("value")
    val value: String? = null,    // Current value, nullable
    @SerializedName("is_unique")
    val isUnique: String? = null
)
