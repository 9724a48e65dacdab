/*
 * Builds DateRange values for period choices: display text plus yyyy-MM-dd start and end, with
 * "today" computed in DateUtils.APP_TIME_ZONE. getCycleDateRange handles most BiuCycleType presets
 * itself. It hands THIS_WEEK and THIS_MONTH to getDefaultDateRange, so those presets follow its
 * Monday-to-Sunday and calendar-month rules. getLast7Days gives one single-day range for each
 * recent day. All methods format through the lazily created SimpleDateFormat instances held in
 * this object, each set to the same zone so the strings agree with the calendars that produced
 * them.
 */
package com.dratera.biubiuclubchat.utils

import com.dratera.biubiuclubchat.data.enum_.BiuCycleType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ui.components.DateRange

/**
 * 日期范围处理辅助类：
 * 1. 提供默认周期的日期范围
 * 2. 提供日期格式化
 * 3. 提供根据 BiuCycleType 获取日期范围的方法
 */
object DateRangeHelper {
    
    /**
     * Setting this formatter's zone to APP_TIME_ZONE keeps each string on the same day as the
     * calendars built in that zone, even when the device zone differs.
     */
    private val dateFormat by lazy { 
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { 
            timeZone = DateUtils.APP_TIME_ZONE 
        } 
    }
    /**
     * yearMonthDayFormat is built from this pattern, so it produces the same text as dateFormat.
     */
    const val DATE_FORMAT_STR = "yyyy-MM-dd"
    private const val MONTH_PATTERN = "yyyy-MM"
    
    // =========== 日期格式化对象 (Lazy) ===========

    private val monthFormat by lazy {
        // Gives the yyyy-MM labels for THIS_MONTH and LAST_MONTH.
        SimpleDateFormat(MONTH_PATTERN, Locale.ROOT).apply {
            timeZone = DateUtils.APP_TIME_ZONE
        }
    }
    
    private val yearMonthDayFormat by lazy {
        SimpleDateFormat(DATE_FORMAT_STR, Locale.ROOT).apply {
            timeZone = DateUtils.APP_TIME_ZONE
        }
    }
    
    /**
     * 根据 BiuCycleType 获取默认的日期范围
     * @return DateRange(displayText, startDate, endDate)
     */
    fun getCycleDateRange(cycleType: BiuCycleType): DateRange {
         // 使用 APP_TIME_ZONE 的 Calendar 作为所有日期计算的基准
         val todayCalendar = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
         
         // todayCalendar is shifted in place, so the branches that use it format the end date
         // before moving the calendar back.
         return when (cycleType) {
             BiuCycleType.TODAY -> {
                 val todayStr = dateFormat.format(todayCalendar.time)
                 DateRange(todayStr, todayStr, todayStr)
             }
             BiuCycleType.YESTERDAY -> {
                 todayCalendar.add(Calendar.DAY_OF_YEAR, -1)
                 val yesterdayStr = dateFormat.format(todayCalendar.time)
                 DateRange(yesterdayStr, yesterdayStr, yesterdayStr)
             }
             BiuCycleType.LAST_7_DAYS -> {
                 val endDate = dateFormat.format(todayCalendar.time)
                 // Going back 6 days, not 7, makes the range 7 days long, counting today.
                 todayCalendar.add(Calendar.DAY_OF_YEAR, -6)
                 val startDate = dateFormat.format(todayCalendar.time)
                 val displayText = "$startDate ~ $endDate" 
                 DateRange(displayText, startDate, endDate)
             }
             BiuCycleType.THIS_WEEK -> {
                 getDefaultDateRange(anchor.PeriodType.WEEK)
             }
             BiuCycleType.LAST_WEEK -> {
                 val tempCal = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
                 val currentDay = tempCal.get(Calendar.DAY_OF_WEEK)
                 // Calendar.SUNDAY is 1 and MONDAY is 2, so Sunday counts as the last day of the
                 // week. A Wednesday (4) gives 2, and a Sunday gives 6.
                 val daysToMonday = if (currentDay == Calendar.SUNDAY) 6 else currentDay - Calendar.MONDAY
                 
                 // Goes back to this week's Monday and then 7 more days. On a Wednesday the shift
                 // is -9, which lands on last week's Monday; adding 6 below then reaches its
                 // Sunday.
                 tempCal.add(Calendar.DAY_OF_MONTH, -daysToMonday - 7)
                 val lastMonday = dateFormat.format(tempCal.time)
                 
                 tempCal.add(Calendar.DAY_OF_MONTH, 6)
                 val lastSunday = dateFormat.format(tempCal.time)
                 
                 val displayText = "$lastMonday ~ $lastSunday"
                 DateRange(displayText, lastMonday, lastSunday)
             }
             BiuCycleType.THIS_MONTH -> {
                 getDefaultDateRange(anchor.PeriodType.MONTH)
             }
             BiuCycleType.LAST_MONTH -> {
                 val tempCal = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
                 // The month is shifted first and the day is set to 1 after it. Because the month
                 // change clamps the day, a start on the 31st still lands on the first of the
                 // previous month.
                 tempCal.add(Calendar.MONTH, -1)
                 tempCal.set(Calendar.DAY_OF_MONTH, 1)
                 val startDate = dateFormat.format(tempCal.time)
                 // getActualMaximum follows the shifted month's real length, including February in
                 // a leap year.
                 tempCal.set(Calendar.DAY_OF_MONTH, tempCal.getActualMaximum(Calendar.DAY_OF_MONTH))
                 val endDate = dateFormat.format(tempCal.time)
                 // The calendar is still in the previous month here, so the label names that
                 // month.
                 val displayText = monthFormat.format(tempCal.time)
                 DateRange(displayText, startDate, endDate)
             }
             BiuCycleType.LAST_30_DAYS -> {
                 val endDate = dateFormat.format(todayCalendar.time)
                 // Going back 29 days gives 30 days, counting today.
                 todayCalendar.add(Calendar.DAY_OF_YEAR, -29)
                 val startDate = dateFormat.format(todayCalendar.time)
                 val displayText = "$startDate ~ $endDate"
                 DateRange(displayText, startDate, endDate)
             }
         }
    }

    /**
     * @return 不同周期的日期范围
     * displayText 格式：
     * - Day: yyyy-MM-dd
     * - Week: yyyy-MM-dd ~ yyyy-MM-dd
     * - Month: yyyy-MM
     */
    fun getDefaultDateRange(dateType: anchor.PeriodType): DateRange {
        // 使用 APP_TIME_ZONE 的日历表示
        val calendar = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
        return when (dateType) {
            anchor.PeriodType.DAY -> {
                val day = dateFormat.format(calendar.time)
                DateRange(day, day, day)
            }

            anchor.PeriodType.WEEK -> {
                // format yyyy-MM-dd ~ yyyy-MM-dd
                // 本周 周一~周日 的日期范围
                // 注意：这里以周一作为一周开始
                
                val cal = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
                val currentDay = cal.get(Calendar.DAY_OF_WEEK)
                // Uses the same Monday-start rule as LAST_WEEK: Sunday goes back 6 days, and any
                // other day goes back DAY_OF_WEEK minus MONDAY.
                val daysToMonday = if (currentDay == Calendar.SUNDAY) 6 else currentDay - Calendar.MONDAY
                
                // 倒推到本周一
                cal.add(Calendar.DAY_OF_MONTH, -daysToMonday)
                // 本周周一 00:00:00
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                // Only the date part reaches the string, so the zeroed time fields do not change
                // it.
                val startDate = dateFormat.format(cal.time)
                
                // 本周周日
                cal.add(Calendar.DAY_OF_MONTH, 6)
                val endDate = dateFormat.format(cal.time)

                val displayText = "$startDate ~ $endDate"
                DateRange(displayText, startDate, endDate)
            }

            anchor.PeriodType.MONTH -> {
                // format yyyy-MM
                val cal = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
                // The calendar moves to day 1 first and stays in the current month, so the
                // getActualMaximum call below measures this month.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                val startDate = dateFormat.format(cal.time)

                // 本月月末
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = dateFormat.format(cal.time)

                // 显示文本：yyyy-MM
                val monthStr = monthFormat.format(Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT).time)
                
                // The label comes from a fresh calendar, not from cal, which now sits on the
                // month's last day. Both name the current month.
                DateRange(monthStr, startDate, endDate)
            }
        }
    }

    /**
     * 获取最近7天的日期范围
     * @return List(日期范围)
     */
    fun getLast7Days(): List<DateRange> {
        val dayRanges = mutableListOf<DateRange>()
        // 使用 yyyy-MM-dd 格式从今天开始倒推
        val currentCalendar: Calendar = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
        
        // Makes exactly 7 entries, starting with today and stepping back one day each pass. The
        // list therefore runs from newest to oldest, and each entry has the same start and end.
        repeat(7) {
            // date and displayText come from formatters with the same pattern and zone, so they
            // are the same string.
            val date = dateFormat.format(currentCalendar.time)
            // 显示文本：yyyy-MM-dd
            val displayText = yearMonthDayFormat.format(currentCalendar.time)
            dayRanges.add(DateRange(displayText, date, date))
            // 往前推 1 天
            currentCalendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        return dayRanges
    }
}
