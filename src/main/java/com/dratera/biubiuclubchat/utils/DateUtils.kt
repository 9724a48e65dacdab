/*
 * Formats timestamps, durations and countdowns as display text, and computes yyyy-MM-dd date
 * ranges. A timestamp with exactly 10 decimal digits is treated as seconds and multiplied by 1000;
 * any other length is treated as milliseconds. Most methods return an empty string for
 * non-positive input. The relative-time and expiry texts measure against
 * System.currentTimeMillis() and fill AppLocalizer strings with the computed count. The range
 * methods use APP_TIME_ZONE calendars and formatters, while the timestamp formatters and the
 * simplify methods use the device's default zone.
 */
package com.dratera.biubiuclubchat.utils

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

object DateUtils {
    // 应用固定时区 GMT+8，用于日期计算与格式化
    val APP_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+8")

    // 相对时间常量
    private const val MINUTE: Long = 60 * 1000
    private const val HOUR: Long = 60 * MINUTE
    private const val DAY: Long = 24 * HOUR
    private const val WEEK: Long = 7 * DAY
    /**
     * formatRelativeTime uses these approximate units: a month is 30 days and a year is 360 days,
     * so its year threshold comes before a full calendar year.
     */
    private const val MONTH: Long = 30 * DAY
    private const val YEAR: Long = 360 * DAY


    /**
     * 格式化倒计时
     * @param secondsRemaining 剩余秒数
     * @return "xD HH:mm:ss" 或 "HH:mm:ss"，无剩余时间时返回空字符串
     */
    fun formatCountdown(secondsRemaining: Int): String {
        // Zero or negative input gives an empty string, never "00:00:00".
        if (secondsRemaining <= 0) return ""
        val totalSecs = secondsRemaining
        // Example: 90061 seconds is 1 day with 3661 seconds left, which is 1 hour, 1 minute and 1
        // second, giving "1D 01:01:01". Below 86400 seconds the day part is left out.
        val days = totalSecs / 86400
        val hrs = (totalSecs % 86400) / 3600
        val mins = (totalSecs % 3600) / 60
        val secs = totalSecs % 60
        return if (days > 0) {
            String.format(Locale.US, "%dD %02d:%02d:%02d", days, hrs, mins, secs)
        } else {
            String.format(Locale.US, "%02d:%02d:%02d", hrs, mins, secs)
        }
    }

    /**
     * 格式化时间戳为日期字符串 (yyyy-MM-dd)
     * @param timestampMillis 毫秒时间戳（13位）或秒时间戳（10位）
     * @see formatDateTime
     * @return 格式化的日期字符串，如果时间戳无效则返回空字符串
     */
    fun formatDate(timestampMillis: Long): String {
        if (timestampMillis <= 0) {
            return ""
        }
        
        // 检查时间戳是秒还是毫秒（10位是秒，13位是毫秒）
        val millis = if (timestampMillis.toString().length == 10) {
            // Example: 1700000000 has 10 digits and becomes 1700000000000 ms, while a 13-digit
            // value passes through unchanged.
            timestampMillis * 1000 // 秒转毫秒
        } else {
            timestampMillis
        }
        
        // A new formatter is made for each call with no zone set, so the date is in the device's
        // default zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            dateFormat.format(Date(millis))
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * 按指定格式格式化时间戳
     * @param timestampMillis 毫秒时间戳（13位）或秒时间戳（10位）
     * @param pattern 日期格式，如 "yyyy-MM-dd HH:mm:ss"
     * @return 格式化的日期字符串
     */
    fun formatDateTime(timestampMillis: Long, pattern: String = "yyyy-MM-dd"): String {
        if (timestampMillis <= 0) return ""
        val millis = if (timestampMillis.toString().length == 10) {
            timestampMillis * 1000
        } else {
            timestampMillis
        }
        return try {
            // The formatter is built inside try, so an invalid pattern throws
            // IllegalArgumentException here and is returned as an empty string.
            val dateFormat = SimpleDateFormat(pattern, Locale.US)
            dateFormat.format(Date(millis))
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * 格式化过期时间
     * @param expire 过期时间戳（毫秒或秒）
     * @param never 是否永不过期
     * @param datePattern 日期格式，默认为 "MM-dd"
     * @return 格式化的过期信息文本
     */
    fun formatExpireTime(expire: Long, never: Boolean, datePattern: String = "MM-dd"): String {
        // The never flag is checked before the timestamp is read, so expire may hold any value
        // when it is set.
        if (never) {
            return AppLocalizer.getString(R.string.bag_item_expire_forever)
        }
        // 秒时间戳（10 位）转换为毫秒时间戳（13 位）
        val expireTimestamp = if (expire.toString().length == 10) expire * 1000 else expire
        val currentTime = System.currentTimeMillis()
        val diff = expireTimestamp - currentTime
        if (diff <= 0) {
            return AppLocalizer.getString(R.string.bag_item_expire_expired)
        }

        val oneWeekMillis = 7 * 24 * 60 * 60 * 1000L

        // A remaining time of exactly 7 days or more shows the expiry date in datePattern, in the
        // default zone. Anything less shows a remaining amount rounded up.
        return if (diff >= oneWeekMillis) {
            // 超过7天，显示具体日期
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            AppLocalizer.getString(R.string.bag_item_expire_date, dateFormat.format(Date(expireTimestamp)))
        } else {
            // 计算剩余时间,不足一天按一天算

            val daysLeft = ceil(diff.toDouble() / (24 * 60 * 60 * 1000)).toLong()
            // 不足一小时按一小时算
            val hoursLeft = ceil(diff.toDouble() / (60 * 60 * 1000)).toLong()
            // 不足一分钟按一分钟算
            val minutesLeft = ceil(diff.toDouble() / (60 * 1000)).toLong()
            // 不足一秒按一秒算
            val secondsLeft = maxOf(ceil(diff.toDouble() / (1000)).toLong(), 1L)

            // Each unit is rounded up on its own, and the largest unit that fits is shown. 23.5
            // hours gives hoursLeft 24 and shows 1 day; 90 minutes gives minutesLeft 90 and shows
            // 2 hours; 59.5 seconds gives secondsLeft 60 and shows 1 minute; 30 seconds shows 30
            // seconds.
            val timeText = when {
                hoursLeft >= 24 -> AppLocalizer.getString(R.string.bag_item_time_day, daysLeft)
                minutesLeft >= 60 -> AppLocalizer.getString(R.string.bag_item_time_hour, hoursLeft)
                secondsLeft >= 60 -> AppLocalizer.getString(R.string.bag_item_time_minute, minutesLeft)
                else -> AppLocalizer.getString(R.string.bag_item_time_second, secondsLeft)
            }
            AppLocalizer.getString(R.string.bag_item_expire_remaining, timeText)
        }
    }

    /**
     * 格式化音乐时长（秒 -> 分钟:秒）
     * @param duration 时长（秒）
     * @return 格式化的时长字符串，如 "3:45"，无效时返回空字符串
     */
    fun formatMusicDuration(duration: Any?): String {
        // Accepts Int, Long, a numeric String or any other Number. Unparsable strings, null and
        // all other types give an empty string.
        val seconds = when (duration) {
            is Int -> duration
            is Long -> duration.toInt()
            is String -> duration.toIntOrNull() ?: return ""
            is Number -> duration.toInt()
            null -> return ""
            else -> return ""
        }

        if (seconds <= 0) {
            return ""
        }
        
        // Example: 225 seconds gives "3:45". Minutes are not capped at 59, so 3600 gives "60:00".
        val minute = seconds / 60
        val second = seconds % 60
        return String.format(Locale.US, "%d:%02d", minute, second)
    }
    
    /**
     * 相对时间格式化
     * @param timestampMillis 毫秒时间戳（13位）或秒时间戳（10位）
     * @return 相对时间文本，如"刚刚"、"5分钟前"、"2小时前"、"3天前"、"2周前"、"04-14"等
     */
    fun formatRelativeTime(timestampMillis: Long?): String {
        if (timestampMillis == null || timestampMillis <= 0) {
            return ""
        }
        
        // 检查时间戳是秒还是毫秒（10位是秒，13位是毫秒）
        val millis = if (timestampMillis.toString().length == 10) {
            timestampMillis * 1000 // 秒转毫秒
        } else {
            timestampMillis
        }
        
        val currentTime = System.currentTimeMillis()
        // A positive diff means the timestamp is in the past. Each branch below rounds down
        // through integer division.
        val diff = currentTime - millis
        
        return when {
            // A future timestamp shows its full date and time through %tF %tT, in the default
            // zone.
            diff < 0L -> {
                // 如果时间戳在未来，显示具体时间（使用默认时区，与系统时间一致）
                // 格式：yyyy-MM-dd HH:mm:ss
                String.format(Locale.US, "%tF %tT", millis, millis)
            }
            diff < MINUTE -> {
                // 1分钟内
                AppLocalizer.getString(R.string.time_just_now)
            }
            // Example: 59 minutes 59 seconds shows 59 minutes, while 2 hours 59 minutes falls
            // through to the next branch and shows 2 hours.
            diff < HOUR -> {
                // 1小时内
                val minutes = diff / MINUTE
                AppLocalizer.getString(R.string.time_minutes_ago, minutes)
            }
            diff < DAY -> {
                // 24小时内
                val hours = diff / HOUR
                AppLocalizer.getString(R.string.time_hours_ago, hours)
            }
            diff < WEEK -> {
                // 7天内
                val days = diff / DAY
                AppLocalizer.getString(R.string.time_days_ago, days)
            }
            // Between 7 and 30 days the week count is 1 to 4.
            diff < MONTH -> {
                // 30天内
                val weeks = diff / WEEK
                AppLocalizer.getString(R.string.time_weeks_ago, weeks)
            }
            diff < YEAR -> {
                // 一年内，显示月-日
                val dateFormat = SimpleDateFormat("MM-dd", Locale.US)
                // From 30 up to 360 days only the month and day are shown, in the default zone.
                dateFormat.format(Date(millis))
            }
            else -> {
                // 一年前，显示完整日期
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                dateFormat.format(Date(millis))
            }
        }
    }

    /**
     * 获取从 daysOffset 天前到今天的日期范围
     * @return Pair<startDate, endDate> 格式：yyyy-MM-dd
     */
    fun getDateRange(daysOffset: Int): Pair<String, String> {
        // A fresh formatter set to APP_TIME_ZONE, so its string matches the calendar's day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { timeZone = APP_TIME_ZONE }

        // 使用 App 固定时区的 Calendar
        val calendar = Calendar.getInstance(APP_TIME_ZONE, Locale.ROOT)
        // 截止日期：今天
        val endDate = dateFormat.format(calendar.time)
        // 开始日期：往前推 daysOffset 天
        calendar.add(Calendar.DAY_OF_YEAR, -daysOffset)
        // Example: daysOffset 6 spans 7 days including today, and 0 gives today for both ends.
        return Pair(dateFormat.format(calendar.time), endDate)
    }


    /**
     * 获取最近 months 个月日期范围（从 months - 1 个月前的1号到今天）
     * @return Pair<startDate, endDate> 格式：yyyy-MM-dd
     */
    fun getLastMonthsRange(months: Int = 3): Pair<String, String> {
        // 使用 App 固定时区的 Calendar
        val calendar = Calendar.getInstance(APP_TIME_ZONE, Locale.ROOT)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { timeZone = APP_TIME_ZONE }

        // 截止日期：今天
        val endDate = dateFormat.format(calendar.time)
        // 从 months - 1 个月前的1号开始（即最近 months 个月）
        calendar.add(Calendar.MONTH, -(months - 1))
        // Example: with months 3 the calendar moves back two months and then to day 1, so the
        // range starts on the first of the month two months ago. With months 1 it starts on the
        // first of the current month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return Pair(dateFormat.format(calendar.time), endDate)
    }

    /**
     * 简化日期显示，如果与当前年份相同，则只显示月-日
     */
    fun simplifyDate(dateStr: String): String {
        // A string shorter than 4 characters cannot hold a year, so it is returned unchanged.
        if (dateStr.length < 4) return dateStr
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        // Check current-year prefix ("yyyy-")
        if (dateStr.startsWith(currentYear)) {
            // The current year's "yyyy-" prefix is removed only when more text follows it.
            if (dateStr.length > 5 && dateStr[4] == '-') {
                return dateStr.substring(5)
            }
        }
        return dateStr
    }

    fun simplifyDisplayRangeText(text: String): String {
        // "2025-12-23 ~ 2026-01-23"
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        var result = text
        // Only the first date loses its year; the end date after "~" keeps its year.
        if (result.startsWith(currentYear)) {
             if (result.length > 5 && result[4] == '-') {
                 result = result.substring(5)
             }
        }
        return result
    }
}
