/*
 * Maps each free-text profile field onto BasicInfoState in both directions. getTextData builds the
 * editor's title, current value and placeholder from the state, and updateState returns a copy
 * with the edited string stored in the matching property. Both when expressions cover every
 * constant, so a new field needs a branch in each.
 */
package ui.screen.user

import android.content.res.Resources
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

internal enum class LifeTextField {
    SCHOOL,
    COMPANY,
    JOB,
    MY_IDOL,
    FAVORITE_GAMES;

    /**
     * Title and placeholder are looked up through AppLocalizer on each call.
     */
    fun getTextData(state: BasicInfoState, resources: Resources): TextFieldData = when (this) {
        SCHOOL -> TextFieldData(
            title = AppLocalizer.getString(R.string.edit_school),
            value = state.school,
            placeholder = AppLocalizer.getString(R.string.enter_school)
        )

        COMPANY -> TextFieldData(
            title = AppLocalizer.getString(R.string.edit_company),
            value = state.company,
            placeholder = AppLocalizer.getString(R.string.enter_company)
        )

        JOB -> TextFieldData(
            title = AppLocalizer.getString(R.string.edit_job),
            value = state.job,
            placeholder = AppLocalizer.getString(R.string.enter_job)
        )

        MY_IDOL -> TextFieldData(
            title = AppLocalizer.getString(R.string.edit_my_idol),
            value = state.myIdol,
            placeholder = AppLocalizer.getString(R.string.enter_my_idol)
        )

        FAVORITE_GAMES -> TextFieldData(
            title = AppLocalizer.getString(R.string.edit_favorite_games),
            value = state.favoriteGames,
            placeholder = AppLocalizer.getString(R.string.enter_favorite_games)
        )
    }

    /**
     * The string is stored as passed, so an empty value replaces the previous text rather than
     * being ignored.
     */
    fun updateState(state: BasicInfoState, value: String): BasicInfoState = when (this) {
        SCHOOL -> state.copy(school = value)
        COMPANY -> state.copy(company = value)
        JOB -> state.copy(job = value)
        MY_IDOL -> state.copy(myIdol = value)
        FAVORITE_GAMES -> state.copy(favoriteGames = value)
    }
}
