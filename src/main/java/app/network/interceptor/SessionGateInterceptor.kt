/*
 * Guards every OkHttp call with a session snapshot, so that requests from a session that has ended
 * are refused, cancelled or discarded. The snapshot is a SessionToken pairing the gate's
 * generation with the stored token. It is checked before the call, registered with
 * UserSessionStore.sessionGate so the gate can cancel the call, re-checked after the response and
 * unregistered at the end. A 401 on a non-auth path with a non-blank token expires the session
 * once, through runIfCurrent and the logout use case. Every rejection reaches the caller as
 * NetworkException.SessionEnded.
 */
package app.network.interceptor

import app.auth.PathFilter
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.storage.UserSessionStore
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import javax.inject.Provider
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import app.config.SessionToken
import timber.log.Timber

@Singleton
class SessionGateInterceptor @Inject constructor(
    private val logoutProvider: Provider<LogoutUseCase>
) : Interceptor {

    /**
     * Incremented once per intercepted call and handed to the cancel and expire helpers; it is
     * independent of the session gate's own generation.
     */
    private val generationCounter = AtomicLong()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        val generation = generationCounter.incrementAndGet()
        // An existing SessionToken tag is reused as is. Otherwise the generation and token are
        // read inside one lock on sessionGate, so the pair cannot straddle a session change.
        val token = request.tag(SessionToken::class.java) ?: synchronized(UserSessionStore.sessionGate) {
            SessionToken(
                UserSessionStore.sessionGate.generation(),
                UserSessionStore.token
            )
        }

        // A snapshot whose session id is no longer current fails before any network work is done.
        if (!UserSessionStore.sessionGate.isCurrent(token.sessionId)) {
            Timber.tag("SessionGate")
            throw NetworkException.SessionEnded()
        }
        // Without a token, only paths that PathFilter.isAllowed accepts may go out.
        if (token.token.isBlank() && !PathFilter.isAllowed(path)) {
            Timber.tag("SessionGate")
            throw NetworkException.SessionEnded()
        }
        Timber.tag("SessionGate")
            token.token.isBlank()

        val call = chain.call()
        // Auth paths are never registered, so the gate has no stale-call callback for them.
        if (!PathFilter.isAuthPath(path)) {
            // The lambda cancels this call when the gate invalidates the session. A false return
            // means the session ended between the check above and registration.
            if (!UserSessionStore.sessionGate.register(token.sessionId, call) {
                    cancelStaleCall(generation, token, path, call)
                }
            ) {
                throw NetworkException.SessionEnded()
            }
        }

        return try {
            // The checked snapshot is attached to the forwarded request, so the request carries
            // the session it was validated against.
            val protectedRequest = request.newBuilder()
                .tag(SessionToken::class.java, token)
                .build()
            val response = chain.proceed(protectedRequest)
            // The response is closed before throwing to release its body. The throw happens inside
            // try, so the catch below turns it into session expiry.
            if (response.code == 401 && !PathFilter.isAuthPath(path)) {
                response.close()
                throw NetworkException.Unauthorized("Unauthorized")
            }
            // The session can end while the call is in flight, so a response that arrives
            // afterwards is closed and dropped.
            if (!UserSessionStore.sessionGate.isCurrent(token.sessionId)) {
                response.close()
                Timber.tag("SessionGate")
                throw NetworkException.SessionEnded()
            }
            Timber.tag("SessionGate")
                response.code
            response
        } catch (unauthorized: NetworkException.Unauthorized) {
            // Auth endpoints and anonymous requests get the plain Unauthorized back instead of
            // ending the session.
            if (PathFilter.isAuthPath(path) || token.token.isBlank()) throw unauthorized
            // runIfCurrent runs the expiry only while this snapshot's session is still current.
            // Concurrent 401s from an already ended session therefore do not log out again.
            UserSessionStore.sessionGate.runIfCurrent(token.sessionId) {
                expireSession(generation, token, path, this)
            }
            Timber.tag("SessionGate")
            throw NetworkException.SessionEnded()
        } finally {
            // Runs on success and on every exception thrown inside the try. A failed registration
            // throws before the try and skips it.
            UserSessionStore.sessionGate.unregister(call)
        }
    }

    private fun cancelStaleCall(
        generation: Long,
        token: SessionToken,
        path: String,
        call: Call
    ) {
        Timber.tag("SessionGate")
        // Cancelling makes the in-flight chain.proceed fail for this call.
        call.cancel()
    }

    private fun expireSession(
        generation: Long,
        token: SessionToken,
        path: String,
        interceptor: SessionGateInterceptor
    ) {
        Timber.tag("SessionGate").i(
            "EXPIRE id=%d generation=%d path=%s source=http401",
            generation,
            token.sessionId,
            path
        )
        // LogoutUseCase is resolved from the Provider only at the moment of expiry, not when the
        // interceptor is built.
        interceptor.logoutProvider.get().logout(false)
    }

}
