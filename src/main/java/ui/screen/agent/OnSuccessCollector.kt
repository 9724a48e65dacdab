package ui.screen.agent

import com.dratera.biubiuclubchat.viewmodel.agent.NavigationEvent

// Runs onSuccess for each navigation event sent by the view model.
private class OnSuccessCollector(
    private val onSuccess: () -> Unit,
) : suspend (NavigationEvent) -> Unit {
    /**
     * Only NavigateToMyOrders is matched here; that case calls onSuccess.
     */
    override suspend fun invoke(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.NavigateToMyOrders -> onSuccess()
        }
    }
}
