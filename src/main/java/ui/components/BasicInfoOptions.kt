/*
 * Holds the option lists for seven basic-info fields as plain List<String> values. The secondary
 * constructor fills every list from its own string-array resource. The primary constructor takes
 * ready-made lists instead.
 */
package ui.components

import android.content.res.Resources
import com.dratera.biubiuclubchat.R

/**
 * As a data class, two instances are equal only when all seven lists hold equal elements in the
 * same order.
 */
data class BasicInfoOptions(
    val eduOptions: List<String>,
    val annualIncomeOptions: List<String>,
    val estateOptions: List<String>,
    val carOptions: List<String>,
    val maritalOptions: List<String>,
    val loveTargetOptions: List<String>,
    val joinFellowOptions: List<String>
) {
    /**
     * Each array is resolved through the given Resources, so the text follows the configuration
     * those Resources carry. asList wraps each array as a fixed-size list view.
     */
    constructor(resources: Resources) : this(
        eduOptions = resources.getStringArray(R.array.edu_options).asList(),
        annualIncomeOptions = resources.getStringArray(R.array.annual_income_options).asList(),
        estateOptions = resources.getStringArray(R.array.estate_options).asList(),
        carOptions = resources.getStringArray(R.array.car_options).asList(),
        maritalOptions = resources.getStringArray(R.array.marital_options).asList(),
        loveTargetOptions = resources.getStringArray(R.array.love_target_options).asList(),
        joinFellowOptions = resources.getStringArray(R.array.join_fellow_options).asList()
    )
}
