/*
 * Retrofit converter factory that hands response body conversion to the delegate factory only for
 * service methods that carry CertificationConditionsPayload.
 */
package com.dratera.biubiuclubchat.network.adapter

import converter.DelegateConverterFactory
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class CertificationConditionsConverterFactory : Converter.Factory() {
    private val delegate = DelegateConverterFactory.create()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is CertificationConditionsPayload) {
                return delegate.responseBodyConverter(type, annotations, retrofit)
            }
        }
        // Null tells Retrofit that this factory declines, so Retrofit tries the next registered
        // converter factory.
        return null
    }
}
