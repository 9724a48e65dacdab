package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.enum_.BiuCycleType
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.utils.DateRangeHelper

/**
 * The yyyy-MM-dd start and end dates a guild statistics cycle covers (app time zone), e.g. TODAY gives
 * today twice. Every GuildCycleType has a BiuCycleType of the same name, whose range DateRangeHelper
 * computes.
 */
object CycleRangeCalculator {
    fun range(cycle: GuildCycleType): Pair<String, String> {
        val dateRange = DateRangeHelper.getCycleDateRange(BiuCycleType.valueOf(cycle.name))
        return dateRange.startDate to dateRange.endDate
    }
}
