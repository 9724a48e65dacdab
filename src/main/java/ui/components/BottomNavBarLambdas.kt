/*
 * Holds four composable lambdas, each rendering BottomNavBar with a different MainTab selected, a
 * no-op onTabSelected and a fixed badge count; they share no state.
 */
package ui.components

import androidx.compose.runtime.Composable
import app.navigation2.MainTab

/**
 * BottomNavBar Lambda 类。
 */
object BottomNavBarLambdas {

    val homeTabLambda: @Composable () -> Unit = {
        BottomNavBar(currentTab = MainTab.HOME, onTabSelected = {}, badge = 5)
    }

    val discoverTabLambda: @Composable () -> Unit = {
        BottomNavBar(currentTab = MainTab.DISCOVER, onTabSelected = {}, badge = 99)
    }

    /**
     * Badge 100 is one above the discover tab's 99.
     */
    val messageTabLambda: @Composable () -> Unit = {
        BottomNavBar(currentTab = MainTab.MESSAGE, onTabSelected = {}, badge = 100)
    }

    /**
     * A badge of 0 covers the zero count.
     */
    val profileTabLambda: @Composable () -> Unit = {
        BottomNavBar(currentTab = MainTab.PROFILE, onTabSelected = {}, badge = 0)
    }
}
