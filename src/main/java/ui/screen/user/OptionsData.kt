/*
 * Holds the choice lists for several pickers, each read from a string-array resource. The
 * secondary constructor loads all seven arrays from the given Resources and turns each into a
 * list. Their text therefore comes from whatever configuration those Resources carry when the
 * object is built.
 */
package ui.screen.user

import com.dratera.biubiuclubchat.R

internal data class OptionsData(
    val eduOptions: List<String>,
    val annualIncomeOptions: List<String>,
    val estateOptions: List<String>,
    val carOptions: List<String>,
    val maritalOptions: List<String>,
    val loveTargetOptions: List<String>,
    val joinFellowOptions: List<String>
) {
    constructor(resources: android.content.res.Resources) : this(
        eduOptions = resources.getStringArray(R.array.edu_options).toList(),
        annualIncomeOptions = resources.getStringArray(R.array.annual_income_options).toList(),
        estateOptions = resources.getStringArray(R.array.estate_options).toList(),
        carOptions = resources.getStringArray(R.array.car_options).toList(),
        maritalOptions = resources.getStringArray(R.array.marital_options).toList(),
        loveTargetOptions = resources.getStringArray(R.array.love_target_options).toList(),
        joinFellowOptions = resources.getStringArray(R.array.join_fellow_options).toList()
    )
}
