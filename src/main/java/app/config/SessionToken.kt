/*
 * Holds a session generation number and token captured together.
 */
package app.config

class SessionToken(val sessionId: Long, val token: String)
