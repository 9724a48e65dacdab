/*
 * Serializable type-safe route key for the splash screen start destination.
 */
package app.navigation

import kotlinx.serialization.Serializable

@Serializable
object SplashRoute
