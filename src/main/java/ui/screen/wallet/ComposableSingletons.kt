/*
 * Supplies ready-made composable lambdas that each render one wallet widget with fixed sample
 * data, wrapped in a Box padded by 16 dp. Each value is built once by composableLambdaInstance
 * with its own constant key and tracked set to false. Callers reuse the same instance every time,
 * so no new lambda is created on recomposition.
 */
package ui.screen.wallet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse

/**
 * 钱包组件所用的可组合 lambda 单例
 */
object ComposableSingletons {
    /**
     * Empty body: it draws nothing and only serves as a no-content placeholder.
     */
    val placeholderLambda = composableLambdaInstance(
        key = -1633602016,
        tracked = false
    ) @Composable {
        // 占位预览，无实际内容
    }

    val walletRecordItemLambda = composableLambdaInstance(
        key = 1401446059,
        tracked = false
    ) @Composable {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            // Sample record of type 1 and subtype 0 with an amount passed as the string "100", so
            // the item can be viewed without loading any data.
            WalletRecordItem(
                item = WalletRecordResponse(
                    id = 1,
                    amount = "100",
                    type = 1,
                    subtype = 0,
                    title = "任务奖励",
                    createdAt = "2024-03-20 12:00:00"
                )
            )
        }
    }

    val walletButtonLambda = composableLambdaInstance(
        key = -302312643,
        tracked = false
    ) @Composable {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            // Only the label is passed here, so every other parameter of WalletButton takes its
            // default.
            WalletButton("充值")
        }
    }

    val walletFilterLambda = composableLambdaInstance(
        key = 1782953662,
        tracked = false
    ) @Composable {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            // Index 1 selects the second tab, "消费". The trailing empty lambda fills the last
            // function-typed parameter of WalletFilterSection, so its clicks do nothing.
            WalletFilterSection(
                selectedTimeFilter = "全部时间",
                onTimeFilterClick = {},
                selectedFilterTab = 1,
                filterTabs = listOf("全部", "消费", "游戏", "任务")
            ) {}
        }
    }

    val walletBalanceLambda = composableLambdaInstance(
        key = -1042166315,
        tracked = false
    ) @Composable {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            // A coin wallet with balance 12345 and bonus 0 shown in the visible state. All three
            // click callbacks are no-ops.
            WalletBalanceSection(
                walletType = WalletRecordType.COIN,
                balance = 12345,
                bonus = 0,
                isBalanceVisible = true,
                onToggleVisibility = {},
                onDepositClick = {},
                onWithdrawClick = {}
            )
        }
    }
}
