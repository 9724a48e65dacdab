/*
 * Describes each single-choice profile field edited through a picker and maps it both ways onto
 * BasicInfoState. getPickerData reads the field's title, option list and current index from the
 * state, and updateState writes the index picked in the picker back as a copied state. For each
 * constant, both methods use the same index property. HEIGHT and WEIGHT get their lists from
 * heightOptions and weightOptions, and the others from OptionsData.
 */
package ui.screen.user

import android.content.res.Resources
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/**
 * Each constant needs a branch in both when expressions, because they are exhaustive and a new
 * constant without one will not compile.
 */
internal enum class LifePickerField {
    HEIGHT,
    WEIGHT,
    EDU,
    ANNUAL_INCOME,
    ESTATE,
    CAR,
    MARITAL,
    LOVE_TARGET,
    JOIN_FELLOW;

    /**
     * HEIGHT and WEIGHT build their option lists locally. All other fields take their lists from
     * the supplied OptionsData.
     */
    fun getPickerData(
        state: BasicInfoState,
        options: OptionsData,
        resources: Resources
    ): PickerData = when (this) {
        HEIGHT -> PickerData(
            title = AppLocalizer.getString(R.string.height),
            options = heightOptions(),
            selectedIndex = state.heightIndex
        )

        WEIGHT -> PickerData(
            title = AppLocalizer.getString(R.string.weight),
            options = weightOptions(),
            selectedIndex = state.weightIndex
        )

        // From here on the option lists come from options, so the order of each list decides what
        // a stored index means.
        EDU -> PickerData(
            title = AppLocalizer.getString(R.string.education),
            options = options.eduOptions,
            selectedIndex = state.eduIndex
        )

        ANNUAL_INCOME -> PickerData(
            title = AppLocalizer.getString(R.string.annual_income),
            options = options.annualIncomeOptions,
            selectedIndex = state.annualIncomeIndex
        )

        ESTATE -> PickerData(
            title = AppLocalizer.getString(R.string.estate),
            options = options.estateOptions,
            selectedIndex = state.estateIndex
        )

        CAR -> PickerData(
            title = AppLocalizer.getString(R.string.car),
            options = options.carOptions,
            selectedIndex = state.carIndex
        )

        MARITAL -> PickerData(
            title = AppLocalizer.getString(R.string.marital_status),
            options = options.maritalOptions,
            selectedIndex = state.maritalIndex
        )

        LOVE_TARGET -> PickerData(
            title = AppLocalizer.getString(R.string.love_target),
            options = options.loveTargetOptions,
            selectedIndex = state.loveTargetIndex
        )

        JOIN_FELLOW -> PickerData(
            title = AppLocalizer.getString(R.string.join_fellow),
            options = options.joinFellowOptions,
            selectedIndex = state.joinFellowIndex
        )
    }

    /**
     * Returns a copy and leaves the given state untouched. The index is stored without a range
     * check, so callers must pass a position within the list from getPickerData. For example, EDU
     * with index 2 gives state.copy(eduIndex = 2).
     */
    fun updateState(state: BasicInfoState, index: Int): BasicInfoState = when (this) {
        HEIGHT -> state.copy(heightIndex = index)
        WEIGHT -> state.copy(weightIndex = index)
        EDU -> state.copy(eduIndex = index)
        ANNUAL_INCOME -> state.copy(annualIncomeIndex = index)
        ESTATE -> state.copy(estateIndex = index)
        CAR -> state.copy(carIndex = index)
        MARITAL -> state.copy(maritalIndex = index)
        LOVE_TARGET -> state.copy(loveTargetIndex = index)
        JOIN_FELLOW -> state.copy(joinFellowIndex = index)

    }
}
