/*
 * Hilt entry point on the singleton component that gives composables the route repository and UI
 * event manager without injection.
 */
package app.navigation.dynamicroute

import app.routeconfig.session.RouteRepository

import com.dratera.biubiuclubchat.manager.UiEventManager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RouteEntryPoint {
    fun getRouteStore(): RouteRepository
    fun getAppManager(): UiEventManager
}
