package converter

import com.dratera.biubiuclubchat.utils.JsonUtils
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The converter that payload-specific factories (CertificationConditionsConverterFactory) hand
 * their responses to: Gson with the app's adapters.
 */
object DelegateConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create(JsonUtils.gson)
}
