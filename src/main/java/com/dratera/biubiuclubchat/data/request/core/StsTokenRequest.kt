/*
 * Carries the upload type string for a token request.
 */
package com.dratera.biubiuclubchat.data.request.core

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.enum_.S3UploadType

data class StsTokenRequest(
    @SerializedName("type")
    val type: String? = null
) {

    companion object {
        /**
         * A null uploadType leaves type null.
         */
        fun create(uploadType: S3UploadType?):StsTokenRequest{
            return StsTokenRequest(uploadType?.value)
        }
    }
}
