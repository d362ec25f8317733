package es.lanriza.library

import java.util.Calendar
import java.util.Date

/**
 * Calendar arithmetic, in the device's time zone.
 */
object DateUtils {
    /** True when both dates are on the same calendar day; false when either is null. */
    @JvmStatic
    fun isSameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance()
        a.time = first
        val b = Calendar.getInstance()
        b.time = second
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Whole years from start to end (an age): the year difference, less one when end falls before
     * start's anniversary in end's year. Negative when end is before start.
     */
    @JvmStatic
    fun getFullYearsBetween(start: Date, end: Date): Int {
        if (end.before(start)) return -getFullYearsBetween(end, start)
        val a = Calendar.getInstance()
        a.time = start
        val b = Calendar.getInstance()
        b.time = end
        var years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR)
        val monthDiff = b.get(Calendar.MONTH) - a.get(Calendar.MONTH)
        if (monthDiff < 0 || (monthDiff == 0 && b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH))) years--
        return years
    }
}
