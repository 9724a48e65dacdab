/*
 * Wraps another Call.Factory so each request carries a SessionToken holding the gate's generation
 * and token, read together under one lock.
 */
package app.config

import com.dratera.biubiuclubchat.storage.UserSessionStore
import okhttp3.Call
import okhttp3.Request

/**
 * 为每个请求附加当前会话代号与令牌的快照。
 */
class SessionCallFactory(private val delegate: Call.Factory) : Call.Factory {
    override fun newCall(request: Request): Call {
        val sessionToken = synchronized(UserSessionStore.sessionGate) {
            SessionToken(UserSessionStore.sessionGate.generation(), UserSessionStore.token)
        }
        // Tagging by class lets later code fetch it with tag(SessionToken::class.java).
        return delegate.newCall(request.newBuilder().tag(SessionToken::class.java, sessionToken).build())
    }
}
