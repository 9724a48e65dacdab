/*
 * Maps wallet routes to wallet screens: handle runs the first matching branch of its when
 * expression, starts that screen and returns true, or returns false otherwise. Record and history
 * routes forward their optional type query unchanged, while withdraw/record opens the wallet
 * screen preset to the POINT record type.
 */
package app.route

import android.content.Context
import android.net.Uri
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.ui.activity.wallet.ExchangeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletHistoryActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WithdrawActivity

/**
 * 钱包/充值模块路由处理器
 *
 * 负责处理以下路由：
 * - wallet/record?type={type}: 钱包记录
 * - wallet/recharge: 充值页面
 * - wallet/withdraw: 提现页面
 * - wallet: 我的钱包
 * - wallet/history?type={type}: 交易记录
 * - wallet/exchange: 兑换页面
 * - withdraw/record: 提现记录
 */
class WalletRouteHandler : UriRouteHandler {

    override fun handle(context: Context, path: String): Boolean {
        val pathWithoutQuery = path.substringBefore("?")

        return when {
            pathWithoutQuery == "wallet/withdraw" -> {
                WithdrawActivity.start(context)
                true
            }
            pathWithoutQuery == "withdraw/record" -> {
                // This route reads no query; it always passes WalletRecordType.POINT.value.
                WalletActivity.start(context, WalletRecordType.POINT.value)
                true
            }
            path.startsWith("wallet/record") -> {
                val uri = Uri.parse(path)
                // type is null when the query lacks it, and that null is passed straight to
                // WalletActivity.
                val type = uri.getQueryParameter("type")
                WalletActivity.start(context, type)
                true
            }
            pathWithoutQuery == "wallet/recharge" -> {
                RechargeActivity.start(context)
                true
            }
            // Exact comparison means "wallet" does not catch any "wallet/..." route, whatever its
            // position.
            pathWithoutQuery == "wallet" -> {
                WalletActivity.start(context)
                true
            }
            path.startsWith("wallet/history") -> {
                val uri = Uri.parse(path)
                // As with records, an absent type reaches WalletHistoryActivity as null.
                val type = uri.getQueryParameter("type")
                WalletHistoryActivity.start(context, type)
                true
            }
            pathWithoutQuery == "wallet/exchange" -> {
                ExchangeActivity.start(context)
                true
            }
            else -> false
        }
    }
}
