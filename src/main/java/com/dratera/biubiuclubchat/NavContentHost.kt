/*
 * Passes MainActivity's pending request id to AppNavigation as startRoute and clears that id once
 * navigation reports it handled.
 */
package com.dratera.biubiuclubchat

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.navigation.AppNavigation

internal class NavContentHost(
    private val controller: NavHostController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        val requestId = activity.homeVideoRequestId
        AppNavigation(
            navController = controller,
            startRoute = requestId,
            onNavigate = { handledRequest -> clearIfMatching(activity, handledRequest) }
        )
    }

    private fun clearIfMatching(activity: MainActivity, handledRequest: String) {
        // Clears only on a match, so a newer request that arrived during navigation is kept.
        if (activity.homeVideoRequestId == handledRequest) activity.homeVideoRequestId = null
    }
}
