/*
 * Requests the user's wallet from the view model's user repository and does not use any returned
 * value.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

/** 获取钱包 */
class FetchMyWallet(private val viewModel: AgentViewModel5) {
    suspend operator fun invoke() {
        viewModel.userRepository.getMyWallet()
    }
}
