/*
 * Holds one reusable composable lambda that renders AgentUserListLambda.Content.
 */
package ui.screen.agent

import androidx.compose.runtime.Composable

@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
private object AgentUserListSingletons {
    val contentLambda: @Composable () -> Unit = {
        AgentUserListLambda.Content()
    }
}
