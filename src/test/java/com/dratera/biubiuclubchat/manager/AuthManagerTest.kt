/*
 * Runs Google sign-in through AuthManager on a set-up Robolectric activity and expects a Success
 * with the ID token and the GOOGLE provider. ShadowCredentialManager supplies the credential, so
 * the expected token is its prefix joined to its account.
 */
package com.dratera.biubiuclubchat.manager

import androidx.activity.ComponentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import signin.standin.ShadowCredentialManager

/** Google sign-in (login and "bind Google") goes through Credential Manager and yields the account's ID token. */
@RunWith(AndroidJUnit4::class)
class AuthManagerTest {
    @Test
    fun googleSignInGivesTheAccountIdToken() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val result = runBlocking { AuthManager().signInWithGoogle(activity) }
        assertEquals(
            AuthResult.Success(ShadowCredentialManager.ID_TOKEN_PREFIX + ShadowCredentialManager.ACCOUNT, SocialProvider.GOOGLE),
            result
        )
    }
}
