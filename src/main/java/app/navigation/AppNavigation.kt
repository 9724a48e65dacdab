/*
 * Hosts the app's navigation graph, which opens on the splash destination and replaces it with the
 * main destination once the splash screen reports its timeout. Forward transitions slide the new
 * screen in from the right while the old one drifts a quarter width left, and back navigation
 * mirrors this. On devices flagged as low end, all four transitions are disabled. The caller's
 * start route and callback reach the main screen as a pending search tab and its consumed handler.
 */
package app.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.navigation2.MainScreen
import app.navigation2.SplashScreen
import com.dratera.biubiuclubchat.utils.DeviceInfo

@Composable
fun AppNavigation(
    navController: NavHostController,
    startRoute: String? = null,
    onNavigate: (String) -> Unit = {},
) {
    // The graph builder lambdas can outlive a single recomposition, so the route and callback are
    // read through updated state to see the latest arguments rather than those captured at first
    // composition.
    val currentStartRoute by rememberUpdatedState(startRoute)
    val currentOnNavigate by rememberUpdatedState(onNavigate)
    val context = LocalContext.current
    // Low-end devices skip the transition animations.
    val isLowEndDevice =
        remember { DeviceInfo.isLowEndDevice(context) }

    NavHost(
        navController = navController,
        startDestination = SplashRoute,
        enterTransition = {
            if (isLowEndDevice) {
                EnterTransition.None
            } else {
                // Forward enter starts one full width to the right and slides to zero over 350 ms,
                // fading in during the first 175 ms.
                slideInHorizontally(
                    animationSpec = tween(350, easing = FastOutSlowInEasing),
                    initialOffsetX = { fullWidth ->
                        fullWidth
                    }
                ) + fadeIn(
                    animationSpec = tween(175),
                    initialAlpha = 0f
                )
            }
        },
        exitTransition = {
            if (isLowEndDevice) {
                ExitTransition.None
            } else {
                // Forward exit: on a 1080 px wide screen the old page ends at -270 px, a quarter
                // width left, while fading out.
                slideOutHorizontally(
                    animationSpec = tween(350, easing = FastOutSlowInEasing),
                    targetOffsetX = { fullWidth ->
                        -(fullWidth * 0.25f).toInt()
                    }
                ) + fadeOut(
                    animationSpec = tween(175),
                    targetAlpha = 0f
                )
            }
        },
        popEnterTransition = {
            if (isLowEndDevice) {
                EnterTransition.None
            } else {
                // Back navigation reverses this, so the revealed page starts a quarter width left
                // and slides back to zero.
                slideInHorizontally(
                    animationSpec = tween(350, easing = FastOutSlowInEasing),
                    initialOffsetX = { fullWidth ->
                        -(fullWidth * 0.25f).toInt()
                    }
                ) + fadeIn(
                    animationSpec = tween(175),
                    initialAlpha = 0f
                )
            }
        },
        popExitTransition = {
            if (isLowEndDevice) {
                ExitTransition.None
            } else {
                // The popped page leaves fully to the right.
                slideOutHorizontally(
                    animationSpec = tween(350, easing = FastOutSlowInEasing),
                    targetOffsetX = { fullWidth ->
                        fullWidth
                    }
                ) + fadeOut(
                    animationSpec = tween(175),
                    targetAlpha = 0f
                )
            }
        }
    ) {
        composable<SplashRoute> {
            SplashScreen(
                onTimeout = {
                    navController.navigate(MainRoute) {
                        // Removing the splash entry inclusively means pressing back from the main
                        // screen does not reopen the splash.
                        popUpTo(SplashRoute) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        composable<MainRoute> {
            MainScreen(
                pendingHomeSearchTab = currentStartRoute,
                onHomeSearchTabConsumed = currentOnNavigate
            )
        }
    }
}
