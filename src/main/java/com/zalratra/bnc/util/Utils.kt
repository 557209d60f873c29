/*
 * Stateless helpers for date gaps, stream and HTML conversion, email, password and ISBN checks,
 * HTTP error bodies and notification settings; no function calls another or shares state.
 */
package com.zalratra.bnc.util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spanned
import android.util.Patterns
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import java.util.Scanner
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.ResponseBody

/**
 * The Z is a quoted literal, not a zone field, so it is printed or expected as-is whatever the
 * formatter's time zone.
 */
const val DATE_ISO_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * Absolute gap truncated to whole days, so argument order doesn't matter; 47 hours gives 1.
 */
fun daysBetween(date1: Date, date2: Date): Long {
    val diff = Math.abs(date1.time - date2.time)
    return TimeUnit.MILLISECONDS.toDays(diff)
}

/**
 * Same truncation in minutes: 119 seconds gives 1.
 */
fun minutesBetween(date1: Date, date2: Date): Long {
    val diff = Math.abs(date1.time - date2.time)
    return TimeUnit.MILLISECONDS.toMinutes(diff)
}

fun convertStreamToString(`is`: InputStream): String {
    // The \A delimiter makes the whole stream one token; an empty stream gives "". The stream is
    // closed once read, also when reading fails.
    return Scanner(`is`).useDelimiter("\\A").use { s -> if (s.hasNext()) s.next() else "" }
}

/**
 * Compares year and day-of-year in the default time zone; 23:59 and 00:01 of the next day give
 * false.
 */
fun isSameDay(date1: Date, date2: Date): Boolean {
    val calendar1 = Calendar.getInstance()
    val calendar2 = Calendar.getInstance()
    calendar1.time = date1
    calendar2.time = date2
    return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
            calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
}

fun isEmailValid(email: CharSequence): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(email).matches()

fun secretKey(): String {
    val key = "YOUR_SECRET_KEY"
    return key
}

fun isEmpty(s: String?): Boolean {
    return s == null || s.isEmpty()
}

fun isEmpty(l: List<*>?): Boolean {
    return l == null || l.isEmpty()
}

/**
 * matches() needs the whole string: 7 to 32 characters with a digit, a lowercase and an uppercase
 * letter and one listed symbol.
 */
fun validatePassword(password: String): Boolean {
    val pattern: Pattern = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[-!@#\$%^&*()+_=<>.,;:|{}~]).{7,32})")
    val matcher = pattern.matcher(password)
    return matcher.matches()
}

fun validateIsbn10(isbnToValidate: String?): Boolean {
    if (isbnToValidate == null) return false
    val fixedSeperators = isbnToValidate.replace("-".toRegex(), "")
    return if (fixedSeperators.length != 10) false else try {
        var checkSum = 0
        for (i in 0..8) {
            val digit = fixedSeperators.substring(i, i + 1).toInt()
            val weight = 10 - i
            val weighted = digit * weight
            checkSum += weighted
        }
        // E.g. 0-306-40615-2: weights 10 down to 2 sum to 130, 130 % 11 = 9, (11 - 9) % 11 = 2; a
        // check of 10 is written X. Non-digits in the first nine throw and give false.
        var checkDigit = (11 - checkSum % 11) % 11
        val checkLetter = if (checkDigit == 10) "X" else checkDigit.toString()
        checkLetter == fixedSeperators.substring(9)
    } catch (nfe: NumberFormatException) {
        false
    }
}

fun validateIsbn13(isbnToValidate: String?): Boolean {
    if (isbnToValidate == null) return false
    val fixedSeperators = isbnToValidate.replace("-".toRegex(), "")
    return if (fixedSeperators.length != 13) false else try {
        var checkSum = 0
        for (i in 0..11) {
            val digit = fixedSeperators.substring(i, i + 1).toInt()
            // Even indexes weigh 1, odd ones 3.
            checkSum += if (i % 2 == 0) digit else digit * 3
        }
        // E.g. 978-0-306-40615-7 sums to 93, so 10 - 3 = 7; a sum ending in 0 gives 10, mapped to
        // 0.
        var checkDigit = 10 - checkSum % 10
        checkDigit = if (checkDigit == 10) 0 else checkDigit
        checkDigit == fixedSeperators.substring(12).toInt()
    } catch (nfe: NumberFormatException) {
        false
    }
}

fun fromHtml(html: String): Spanned {
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * A null body and an unreadable one give the same text; string() consumes the body, so it can't be
 * read again.
 */
fun getErrorMessage(errorBody: ResponseBody?): String {
    if (errorBody == null) {
        return "Empty error body"
    }

    return try {
        errorBody.string()
    } catch (e: IOException) {
        e.printStackTrace()
        "Empty error body"
    }
}


fun getNotificationSettingsIntent(context: Context): Intent {
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

    // Before O the package and uid go in the app_package and app_uid extras; from O only the
    // package, in the APP_PACKAGE extra.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
    } else {
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
    }
    return intent
}

fun areNotificationsEnabled(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (!notificationManager.areNotificationsEnabled()) {
            false
        } else {
            // A single blocked channel counts as notifications being disabled
            notificationManager.notificationChannels.forEach {
                if (it.importance == NotificationManager.IMPORTANCE_NONE) {
                    // forEach is inline, so this return leaves areNotificationsEnabled at once;
                    // with no channels the result is true.
                    return false
                }
            }
            true
        }
    } else {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
