/*
 * Pairs a JumpStage with the optional code that produced it.
 */
package app.chat2

internal data class MessageJumpOutcome(
    val stage: JumpStage,
    val code: Int? = null,
)
