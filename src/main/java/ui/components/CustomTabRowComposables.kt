/*
 * Holds ready-made composable lambdas with fixed arguments as properties of a singleton object, so
 * every caller reuses the same instances for empty slots, the "Live" tab item in both states and a
 * two-label tab row.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CustomTabRowComposables {
    val secondaryTabRowLambda: @Composable TabIndicatorScope.() -> Unit = {}

    val emptyTabLambda: @Composable () -> Unit = {}

    val unselectedLiveTabLambda: @Composable () -> Unit = {
        CustomTabItem("Live", false)
    }

    /**
     * Only the selected variant is wrapped in a centered 100 by 60 dp box; the unselected one gets
     * no fixed size.
     */
    val selectedLiveTabLambda: @Composable () -> Unit = {
        Box(Modifier.width(100.dp).height(60.dp), contentAlignment = Alignment.Center) {
            CustomTabItem("Live", true)
        }
    }

    /**
     * Passes 0 and an empty lambda, so nothing happens when CustomTabRow invokes its third
     * argument.
     */
    val twoTabRowLambda: @Composable () -> Unit = {
        CustomTabRow(
            0,
            listOf("语聊", "游戏"),
            { }
        )
    }
}
