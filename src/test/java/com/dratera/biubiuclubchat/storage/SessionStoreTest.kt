/*
 * Tests that the session, general settings and search history persist across a simulated restart.
 * start() initialises AppStorage, TinkEncryptionHelper and SecureStorage in that order, and it
 * must run before any store is used. restart() and stored() first empty the stores' in-memory maps
 * by reflection, so the values checked afterwards are the ones read back from storage. The session
 * test reads the raw SharedPreferences entry to see that the token is not kept as written, and
 * after clearUserData it checks that no login is left.
 */
package com.dratera.biubiuclubchat.storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The session is kept Tink-encrypted and comes back after a restart (caches dropped, init again). */
@RunWith(AndroidJUnit4::class)
class SessionStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Called first by every test and again by restart(), keeping the same initialisation order
     * each time.
     */
    private fun start() {
        AppStorage.init(context)
        TinkEncryptionHelper.init(context)
        SecureStorage.init(context)
    }

    /** What a process restart loses: SecureStorage's in-memory caches. */
    private fun restart() {
        // The cache fields are looked up by their names as strings, so renaming either field in
        // SecureStorage makes getDeclaredField throw NoSuchFieldException.
        for (name in listOf("stringCache", "longCache")) {
            SecureStorage::class.java.getDeclaredField(name).apply { isAccessible = true }
                .let { (it.get(SecureStorage) as MutableMap<*, *>).clear() }
        }
        start()
    }

    @Test
    fun sessionSurvivesRestartEncryptedAndClearsOnLogout() {
        start()
        UserSessionStore.updateUserData(
            LoginResponse("tok-1", "42", "8001", "8001", "", "im_42", "Ann", "", 1, 1700000000, "0", "sig")
        )
        // Reads the preference file directly, past SecureStorage, to get the value exactly as it
        // sits on disk.
        val stored = context.getSharedPreferences("biubiu_secure_storage", Context.MODE_PRIVATE).getString("token", null)
        assertNotEquals("tok-1", stored)

        restart()
        assertEquals("tok-1", UserSessionStore.token)
        // The 1700000000 passed in the LoginResponse must come back as the Long registerTime once
        // the caches have been rebuilt.
        assertEquals(1700000000L, UserSessionStore.registerTime)
        assertTrue(UserSessionStore.isLoggedIn())

        UserSessionStore.clearUserData()
        // Restarting after the logout makes the last check read storage rather than memory.
        restart()
        assertFalse(UserSessionStore.isLoggedIn())
    }

    /** What AppStorage reads for [key] with its cache dropped, as after a restart. */
    private fun <T> stored(key: String, default: T): T {
        // Drops AppStorage's "cache" map before every read, so each call answers from storage
        // alone.
        AppStorage::class.java.getDeclaredField("cache").apply { isAccessible = true }
            .let { (it.get(AppStorage) as MutableMap<*, *>).clear() }
        return AppStorage.get(key, default)
    }

    @Test
    fun aValueRemovedRightAfterItIsPutStaysRemovedAfterRestart() {
        start()
        // 100 keys, ad_stay_ms_1 to ad_stay_ms_100, each put and then removed at once.
        val keys = (1..100).map { "ad_stay_ms_$it" }
        for (key in keys) {
            AppStorage.put(key, "room_1:60000")
            AppStorage.remove(key)
        }
        // Written last, this marker reads true only once the writes queued before it have landed.
        AppStorage.put("ad_stay_written", true)
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s; check throws IllegalStateException with the message once the
        // deadline passes.
        while (!stored("ad_stay_written", false)) check(System.currentTimeMillis() < deadline) { "the writes never landed" }
        // Every removed key must read back as the "" default; any key that still holds
        // "room_1:60000" is listed in the failure.
        assertEquals(emptyList<String>(), keys.filter { stored(it, "") != "" })
    }

    @Test
    fun aSearchedKeywordHoldingTheHistorysSeparatorBreaksNoEntry() {
        start()
        SearchHistory.clearSearchHistory()
        SearchHistory.addSearchHistory("rock")
        // The expected list is exactly ["rock"], so "rock|pop" must neither be kept nor split into
        // the entries "rock" and "pop".
        SearchHistory.addSearchHistory("rock|pop")
        assertEquals(listOf("rock"), SearchHistory.getSearchHistory())
    }
}
