/*
 * Invokes the stored action only when passed ViewModelModule.EmptyInstance; every other value is
 * ignored.
 */
package ui.screen.wallet

import com.dratera.biubiuclubchat.viewmodel.wallet.ViewModelModule

/**
 * 根据钱包事件执行动作。
 */
class AfterWalletStateCheck(
    private val action: () -> Unit
) {
    suspend operator fun invoke(state: ViewModelModule) {
        when (state) {
            ViewModelModule.EmptyInstance -> action()
        }
    }
}
