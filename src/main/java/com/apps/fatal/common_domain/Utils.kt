/*
 * Turns counts, byte sizes and millisecond durations into short display strings, and adds storage
 * queries, a toast helper and null-guard functions. Byte sizes are split into a scaled value and a
 * unit, then given decimals by magnitude. Durations get a unit by threshold and a rounded value
 * inside a string resource. They can optionally be rebuilt as a spannable that styles or spaces
 * the unit text.
 */
package com.apps.fatal.common_domain

import android.os.Environment
import android.os.StatFs
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.Toast
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

private const val nbsp = '\u00A0'

/**
 * From 1000 up, the number gets one decimal with a k or M suffix; replacing commas forces a dot in
 * comma-decimal locales, so 1500 gives 1.5k.
 */
fun formatNumberToKs(number: Int): String {
    return if (number < 1000) number.toString()
    else {
        if (number < 1_000_000)
            "%.1fk".format(number.toDouble() / 1000)
        else
            "%.1fM".format(number.toDouble() / 1_000_000)
    }.replace(",", ".")
}

/**
 * Adds a B tier, uses an uppercase K and keeps the default locale's decimal separator, so
 * 2_500_000 gives 2.5M or 2,5M.
 */
fun formatNumberToCompact(number: Int): String {
    return if (number < 1000) number.toString()
    else {
        if (number < 1_000_000)
            "%.1fK".format(Locale.getDefault(), number.toDouble() / 1000)
        else
            if (number < 1_000_000_000)
                "%.1fM".format(Locale.getDefault(), number.toDouble() / 1_000_000)
            else
                "%.1fB".format(Locale.getDefault(), number.toDouble() / 1_000_000_000)
    }
}

fun fileSizeRepresentationParts(bytes: Int): Pair<Double, String> =
    fileSizeRepresentationParts(bytes.toLong())

/**
 * Picks the first unit whose limit exceeds bytes and divides by the unit below it; zero or
 * negative input gives 0.0 B.
 */
fun fileSizeRepresentationParts(bytes: Long): Pair<Double, String> = when {
    bytes <= 0 -> Pair(0.0, "B")
    bytes < KB -> Pair(bytes.toDouble(), "B")
    bytes < MB -> Pair(bytes.toDouble() / KB, "KB")
    bytes < GB -> Pair(bytes.toDouble() / MB, "MB")
    // From this step on, the limits are Long, because 1024^4 overflows Int. 1024^3 still fits in
    // Int.
    bytes < TB -> Pair(bytes.toDouble() / GB, "GB")
    bytes < PB -> Pair(
        bytes.toDouble() / TB,
        "TB"
    )
    bytes < EB -> Pair(
        bytes.toDouble() / PB,
        "PB"
    )
    else -> Pair(
        bytes.toDouble() / EB,
        "EB"
    )
}

fun fileSizeRepresentation(bytes: Long): String {
    val fileSizeComponents = fileSizeRepresentationParts(bytes)
    val (size, units) = fileSizeComponents

    // Up to two decimals below 10, one below 100 and none above; the # pattern drops trailing
    // zeros, so 12.34 becomes 12.3 and 5.0 becomes 5.
    val decimalFormatStr =
        if (size < 10.0) "#.##"
        else if (size < 100.0) "#.#"
        else "#"
    val formatFileSize = DecimalFormat(decimalFormatStr).format(size)

    return Locale.getDefault().let {
        "%1\$s %2\$s".format(it, formatFileSize, units)
    }
}

/**
 * Upper limits in milliseconds for each unit; the year branch divides by FORMAT_AS_DAYS_TILL, so
 * one year equals that limit.
 */
private const val FORMAT_AS_DAYS_TILL: Long = YEAR
private const val FORMAT_AS_HOURS_TILL: Long = 2 * DAY
private const val FORMAT_AS_MINUTES_TILL: Long = 3 * HOUR
private const val FORMAT_AS_SECONDS_TILL: Long = 10 * MINUTE

/**
 * Formats a time duration in milliseconds into an approximate whole-number value with a short unit name:
 * seconds below 10 minutes (anything below 500 ms is shown as 0), minutes below 3 hours,
 * hours below 48 hours, days below 365 days and years beyond that.
 *
 * The unit text can get [unitsSpan] applied and, with [forceSpaceBetween], is separated from
 * the number by a non-breaking space.
 */
fun durationApproximateRepresentation(
    milliseconds: Int,
    unitsSpan: Any? = null, // e.g. android.text.style.RelativeSizeSpan(0.7f)
    uppercase: Boolean = false,
    forceSpaceBetween: Boolean = false,
): CharSequence =
    durationApproximateRepresentation(
        milliseconds = milliseconds.toLong(),
        unitsSpan = unitsSpan,
        uppercase = uppercase,
        forceSpaceBetween = forceSpaceBetween
    )

fun durationApproximateRepresentation(
    milliseconds: Long,
    unitsSpan: Any? = null, // e.g. android.text.style.RelativeSizeSpan(0.7f)
    uppercase: Boolean = false,
    forceSpaceBetween: Boolean = false,
): CharSequence {
    // Pairs a unit resource with the value in that unit; 90_000 ms is below ten minutes and gives
    // 90 seconds.
    val durationScale =
        when {
            milliseconds < 500 -> Pair(R.string.duration_seconds_shortest, 0f)

            milliseconds < FORMAT_AS_SECONDS_TILL /* (10m) */ ->
                Pair(R.string.duration_seconds_shortest, milliseconds.toFloat() / SECOND)

            milliseconds < FORMAT_AS_MINUTES_TILL /* (3h) */ ->
                Pair(R.string.duration_minutes_shortest, milliseconds.toFloat() / MINUTE)

            milliseconds < FORMAT_AS_HOURS_TILL /* (48h) */ ->
                Pair(R.string.duration_hours_shortest, milliseconds.toFloat() / HOUR)

            milliseconds < FORMAT_AS_DAYS_TILL /* (365d) */ ->
                Pair(R.string.duration_days_shortest, milliseconds.toFloat() / DAY)

            else ->
                Pair(R.string.duration_years_shortest, milliseconds.toFloat() / FORMAT_AS_DAYS_TILL)
        }

    val (durationUnitNameResId, value) = durationScale
    // Rounds to a whole number, so 5_400_000 ms counted in minutes gives 90.
    val formattedValue = "%.0f".format(Locale.getDefault(), value)
    val timeSpan = string(durationUnitNameResId, formattedValue)
        .let { if (uppercase) it.uppercase(Locale.getDefault()) else it }

    return if (unitsSpan == null && !forceSpaceBetween) {
        timeSpan
    } else {
        // Rebuilds the text as prefix, number and suffix, treating the text around the first
        // occurrence of the number as unit text.
        SpannableStringBuilder().run {
            val length = timeSpan.length
            val index = timeSpan.indexOf(formattedValue)
            val indexLast = index + formattedValue.length

            if (index > 0) {
                append(timeSpan.substring(0, index))
                // A non-breaking space is added only where no space already separates the unit
                // from the number.
                if (forceSpaceBetween && !timeSpan[index - 1].isSpace())
                    append(nbsp.toString())
                if (unitsSpan != null)
                    setSpan(unitsSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(timeSpan.substring(index, indexLast))
            if (indexLast < length) {
                // Taken before the optional space so that the suffix span covers that space too.
                val indexEnd = this.length
                if (forceSpaceBetween && !timeSpan[indexLast].isSpace())
                    append(nbsp.toString())
                append(timeSpan.substring(indexLast, length))
                if (unitsSpan != null)
                    setSpan(unitsSpan, indexEnd, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this
        }
    }
}

/**
 * The JVM name keeps this extension apart from the top-level Int overload, which would otherwise
 * compile to the same static signature.
 */
@JvmName("durationApproximateRepresentationOf")
fun Int.durationApproximateRepresentation(
    unitsSpan: Any? = null,
    uppercase: Boolean = false,
    forceSpaceBetween: Boolean = false,
): CharSequence = durationApproximateRepresentation(this, unitsSpan, uppercase, forceSpaceBetween)

/**
 * Only plain and non-breaking spaces count, not tabs or other whitespace.
 */
fun Char.isSpace() = this == nbsp || this == ' '

fun getFreeSpace(): Long {
    val stat = StatFs(Environment.getExternalStorageDirectory().path)

    // Free bytes on external storage, as block size times the blocks available to the app.
    return stat.blockSizeLong * stat.availableBlocksLong
}

fun getInitialSpace(): Long {
    val stat = File(Environment.getDataDirectory().path)
    // Total bytes of the partition that holds the data directory.
    return stat.totalSpace
}

fun showToast(text: String, longDuration: Boolean = false) {
    Toast.makeText(BaseApplication.appContext, text, Toast.LENGTH_LONG).show()
}

fun showUnexpectedErrorToast() {
    showToast(string(R.string.unexpected_error_msg))
}

/**
 * Runs the block with smart-cast non-null arguments only when all of them are non-null, and
 * otherwise returns null.
 */
fun <T1: Any, T2: Any, R: Any> guard(a: T1?, b: T2?, block: (T1, T2)->R?) : R? = if (a != null && b != null) block(a, b) else null
fun <T1: Any, T2: Any, T3: Any, R: Any> guard(a: T1?, b: T2?, c: T3?, block: (T1, T2, T3)->R?) : R? = if (a != null && b != null && c != null) block(a, b, c) else null
fun <T> onlyIf(condition: Boolean, block: ()->T?) : T? = if (condition) block() else null
