/*
 * Collects the three sample proof-section lambdas in one object so they can be reached by name.
 */
package ui.components.agent

import androidx.compose.runtime.Composable

object PayrollSectionsSingletons {
    val singleAvatarProof: @Composable () -> Unit = SingleAvatarProofLambda

    val multiAvatarProof: @Composable () -> Unit = MultiAvatarProofLambda

    val emptyProofSection: @Composable () -> Unit = EmptyProofSectionLambda
}
