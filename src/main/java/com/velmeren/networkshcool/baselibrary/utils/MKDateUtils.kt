package com.velmeren.networkshcool.baselibrary.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date formatting for lessons, notices and calendars. A timestamp is a Number or a numeric String;
 * values of up to 11 digits are seconds, longer ones milliseconds. Date texts such as
 * "2024-05-03" or "2024-05-03 09:30:00" are read as well.
 */
object MKDateUtils {

    private val PARSE_PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    /** The pattern of each style that stampToDate takes; unknown styles give "yyyy-MM-dd HH:mm:ss". */
    private fun pattern(style: Int): String = when (style) {
        0, 1 -> "yyyy-MM-dd HH:mm"
        2 -> "MM-dd HH:mm"
        8 -> "yyyy.MM.dd HH:mm"
        10 -> "HH:mm"
        else -> "yyyy-MM-dd HH:mm:ss"
    }

    private fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** Milliseconds of a timestamp or date text, or null when it is neither. */
    private fun toMillis(time: Any?): Long? {
        val text = time?.toString()?.trim() ?: return null
        if (text.isEmpty()) return null
        val number = (time as? Number)?.toLong() ?: text.toLongOrNull()
        if (number != null) {
            return if (text.trimStart('-').length <= 11) number * 1000 else number
        }
        for (p in PARSE_PATTERNS) {
            try {
                return SimpleDateFormat(p, Locale.getDefault()).parse(text)?.time
            } catch (_: ParseException) {
            }
        }
        return null
    }

    fun stampToDate(time: Any?, style: Int): String {
        val millis = toMillis(time) ?: return ""
        return format(millis, pattern(style))
    }

    /** "MM-dd", or "" for today when showToday is set (the caller then shows its "today" label). */
    fun formatDataMD(time: Any?, showToday: Boolean): String {
        val millis = toMillis(time) ?: return ""
        if (showToday && format(millis, "yyyy-MM-dd") == getCurDate()) return ""
        return format(millis, "MM-dd")
    }

    fun formatDataYMD(time: Any?): String = toMillis(time)?.let { format(it, "yyyy-MM-dd") } ?: ""

    fun formatDataYMDHM(time: Any?): String = toMillis(time)?.let { format(it, "yyyy-MM-dd HH:mm") } ?: ""

    fun formatDataYMDHMS(time: Any?): String = toMillis(time)?.let { format(it, "yyyy-MM-dd HH:mm:ss") } ?: ""

    /** A period of two or more dates, e.g. "1714694400,1717372800", as "05-03~06-03". */
    fun formatDateArrayMD(period: String?): String {
        if (period.isNullOrBlank()) return ""
        return period.trim('[', ']', ' ').split(",")
            .map { it.trim().trim('"') }
            .mapNotNull { toMillis(it) }
            .joinToString("~") { format(it, "MM-dd") }
    }

    /** A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up. */
    fun formatDurationTime(duration: Long): String {
        val total = duration / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    /** "HH:mm" of an hour and minute. */
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)

    /** A countdown in milliseconds as "HH:mm:ss". */
    fun getCountTimeByLong(millis: Long): String {
        val total = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** Today as "yyyy-MM-dd". */
    fun getCurDate(): String = format(System.currentTimeMillis(), "yyyy-MM-dd")

    fun getYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** The current month, 1 to 12. */
    fun getMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    /** Today's day of the month. */
    fun getToDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /** The number of days of the month (1 to 12) of the year. */
    fun getDays(year: Int, month: Int): Int =
        Calendar.getInstance().apply { set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Weekday of the first day of that month: 0 Sunday to 6 Saturday. */
    fun getWeekValueFromMillis(year: String, month: String): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year.toInt(), month.toInt() - 1, 1)
        return c.get(Calendar.DAY_OF_WEEK) - 1
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it does not parse. */
    fun date2Stamp(date: String?): Long = parseSeconds(date, "yyyy-MM-dd HH:mm:ss")

    /** Seconds of a "yyyy-M-d HH:mm" text as the date pickers build it, or 0. */
    fun date2StampS(date: String?): Long = parseSeconds(date, "yyyy-M-d HH:mm")

    private fun parseSeconds(date: String?, pattern: String): Long {
        if (date.isNullOrBlank()) return 0
        return try {
            (SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0) / 1000
        } catch (e: ParseException) {
            0
        }
    }
}
