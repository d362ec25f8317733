package es.lanriza.library

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as text, in the device's locale and time zone. A null date gives "".
 */
object DateFormatter {
    /** Day, month and year in digits, e.g. "03/06/2019". */
    @JvmStatic
    fun toShortDate(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)

    /** The full day, e.g. "lunes, 3 de junio de 2019" in Spanish. */
    @JvmStatic
    fun formatDay(date: Date?): String =
        if (date == null) "" else DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date)

    /** The time of day in the device's 12 or 24 hour setting, e.g. "17:05". */
    @JvmStatic
    fun format(context: Context, date: Date?): String =
        if (date == null) "" else android.text.format.DateFormat.getTimeFormat(context).format(date)
}
