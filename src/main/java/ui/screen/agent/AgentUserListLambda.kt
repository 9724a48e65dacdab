/*
 * Renders AgentUserListScreen with a fixed seller state, the result of emptyPagingItems() and a
 * set of callbacks that all do nothing, so no interaction on the screen reaches any logic. Content
 * builds the state and callbacks on each composition. The private helpers below only supply
 * function references for the callback slots.
 */
package ui.screen.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.AgentUserListUiState
import com.dratera.biubiuclubchat.viewmodel.agent.PayChannelTabItem

@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
internal object AgentUserListLambda {
    @Composable
    fun Content() {
        // The agent type is SELLER and every other field keeps its constructor default; nothing
        // reassigns this value.
        val uiState = AgentUserListUiState(agentType = AgentType.SELLER)
        val pagingItems = emptyPagingItems()

        AgentUserListScreen(
            uiState = uiState,
            pagingItems = pagingItems,
            false,
            callbacks = PayrollGrabCallbacks(
                ::doNothingA,
                ::doNothingF,
                ::ignoreItem,
                ::ignoreRegion,
                ::ignoreChild,
                ::ignoreText,
                ::ignorePair,
                ::doNothingB,
                ::ignoreQuery,
                ::doNothingC,
                ::doNothingD,
                ::doNothingE,
            ),
        )
    }

    /**
     * Each helper below ignores its arguments and returns Unit, matching one callback shape: no
     * arguments, one value, or two strings.
     */
    private fun doNothingA() {
        // no-op
    }

    private fun doNothingB() {
        // no-op
    }

    private fun doNothingC() {
        // no-op
    }

    private fun doNothingD() {
        // no-op
    }

    private fun doNothingE() {
        // no-op
    }

    private fun doNothingF() {
        // no-op
    }

    private fun ignoreItem(it: PayChannelTabItem) {
        // no-op
    }

    private fun ignoreRegion(it: RegionConfig) {
        // no-op
    }

    private fun ignoreChild(it: ChildListItemResponse) {
        // no-op
    }

    private fun ignoreText(it: String) {
        // no-op
    }

    private fun ignorePair(first: String, second: String) {
        // no-op
    }

    private fun ignoreQuery(it: String) {
        // no-op
    }
}
