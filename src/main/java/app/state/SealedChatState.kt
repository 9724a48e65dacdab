/*
 * Defines a closed set of sixteen singleton states; being sealed, a when over them can be
 * exhaustive without an else branch, and each being an object allows identity comparison.
 */
package app.state

sealed class SealedChatState {
    object First : SealedChatState()

    object Second : SealedChatState()

    object Third : SealedChatState()

    object Fourth : SealedChatState()

    object Fifth : SealedChatState()

    object Sixth : SealedChatState()

    object Seventh : SealedChatState()

    object Eighth : SealedChatState()

    object Ninth : SealedChatState()

    object Tenth : SealedChatState()

    object Eleventh : SealedChatState()

    object Twelfth : SealedChatState()

    object Thirteenth : SealedChatState()

    object Fourteenth : SealedChatState()

    object Fifteenth : SealedChatState()

    object Sixteenth : SealedChatState()

}
