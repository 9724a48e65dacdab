/*
 * Keeps the push token under the key token in a private preferences file named fcm_push_token, and
 * saveToken ignores blank tokens. headerToken reads the same file from any Context and returns
 * null unless the token is non-blank and FcmNotifier says notifications can be shown.
 */
package app.push

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PushTokenStore @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("fcm_push_token", Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        if(token.isNotBlank()) preferences.edit { putString("token", token) }
    }

    companion object {
        fun headerToken(context: Context): String? =
            context.getSharedPreferences("fcm_push_token", Context.MODE_PRIVATE)
                .getString("token", null)
                ?.takeIf { it.isNotBlank() && FcmNotifier(context).canShowNotifications() }
    }
}
