/*
 * Holds the signed-in user's session fields as properties backed by secureStorage delegates, and
 * publishes the logged-in state as a StateFlow. updateUserData copies a LoginResponse in, and
 * clearUserData blanks every field. Both methods hold the lock on sessionGate and call its
 * invalidateAll, so the two never interleave.
 */
package com.dratera.biubiuclubchat.storage

import app.config.CancelRegistry
import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

object UserSessionStore {
    var token by secureStorage("token")
    var userId by secureStorage("userId")
    var userCode by secureStorage("userCode")
    var realUserCode by secureStorage("realUserCode")
    var imUserId by secureStorage("imUserId")
    var nickname by secureStorage("nickname")
    var avatarUrl by secureStorage("avatarUrl")
    var imAppId by secureStorage("imAppId")
    var imUserSig by secureStorage("imUserSig")
    var registerTime by secureStorageLong("registerTime")

    val sessionGate = CancelRegistry()

    /**
     * Seeded once from the stored token on first access to the object; after that, only the two
     * mutators change it.
     */
    private val _isLoggedIn = MutableStateFlow(token.isNotEmpty())
    val isLoggedInFlow: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Reads the stored token on every call instead of the flow.
     */
    fun isLoggedIn(): Boolean = token.isNotEmpty()

    fun updateUserData(data: LoginResponse) {
        synchronized(sessionGate) {
            Timber.d("updateUserData userId=%s", data.userId)
            token = data.token
            userId = data.userId
            userCode = data.userCode
            realUserCode = data.realUserCode
            imUserId = data.imUserId
            nickname = data.nickname
            avatarUrl = data.avatarUrl
            imAppId = data.imAppId
            imUserSig = data.imUserSig
            registerTime = data.registerTime
            // Runs only after every field is written; the returned generation is only logged.
            val generation = sessionGate.invalidateAll()
            Timber.tag("SessionGate").d("RESTORE generation=%d authenticated=%s", generation, token.isNotBlank())
            _isLoggedIn.value = true
        }
    }


    fun clearUserData() {
        synchronized(sessionGate) {
            // Here invalidateAll runs before the fields are blanked, the reverse of the order in
            // updateUserData.
            val generation = sessionGate.invalidateAll()
            Timber.tag("SessionGate").d("CLEAR generation=%d", generation)
            token = ""
            userId = ""
            userCode = ""
            realUserCode = ""
            imUserId = ""
            nickname = ""
            avatarUrl = ""
            imAppId = ""
            imUserSig = ""
            registerTime = 0
            _isLoggedIn.value = false
            // Runs last, after each field has already been reset through its delegate.
            SecureStorage.clear()
        }
    }
}
