/*
 * Holds the editable basic-profile fields as one immutable state. Each index field defaults to -1,
 * which lies outside any list's indices.
 */
package ui.screen.user

internal data class BasicInfoState(
    val heightIndex: Int = -1,
    val weightIndex: Int = -1,
    val eduIndex: Int = -1,
    val school: String = "",
    val company: String = "",
    val job: String = "",
    val annualIncomeIndex: Int = -1,
    val estateIndex: Int = -1,
    val carIndex: Int = -1,
    val maritalIndex: Int = -1,
    val loveTargetIndex: Int = -1,
    val joinFellowIndex: Int = -1,

    val myIdol: String = "",
    val favoriteGames: String = "",
)
