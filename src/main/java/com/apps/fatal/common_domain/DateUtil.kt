/*
 * Formats dates with three display patterns and parses GMT timestamp strings. It caches one
 * SimpleDateFormat per pattern for the locale that LocaleUtil reports for the app. Every formatter
 * property goes through getFormat, which clears the whole cache when that locale changes, so a
 * cached format is never reused after a locale switch.
 */
package com.apps.fatal.common_domain

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    private var _formatsLocale: Locale? = null
    private val _formats = mutableMapOf<String, DateFormat>()

    /**
     * The time zone is set again on every access because the cached instance is shared; the quoted
     * 'Z' is matched as literal text, not read as an offset.
     */
    private val dateFormatter: DateFormat
        get() = getFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    private val dateFormatter1: DateFormat
        get() = getFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    private val ddMMMyyyy: DateFormat
        get() = getFormat("dd MMM yyyy")

    private val dMMMMyyyy: DateFormat
        get() = getFormat("d MMMM yyyy")

    private val ddmmyyyy_dot: DateFormat
        get() = getFormat("dd.MM.yyyy")

    fun dateToString(date: Date, format: Format): String {
        return when (format) {
            Format.DD_MMM_YYYY -> ddMMMyyyy.format(date)
            Format.D_MMMM_YYYY -> dMMMMyyyy.format(date)
            Format.DD_MM_YYYY_DOT_DELIMITER -> ddmmyyyy_dot.format(date)
        }
    }

    /**
     * Null or empty input yields the current time. Otherwise the millisecond pattern is tried
     * first, then the seconds-only one; if both throw, or the parse returns null, the result is
     * also the current time.
     */
    fun stringToDate(str: String?): Date {
        return if (str.isNullOrEmpty())
            Date()
        else
            try {
                dateFormatter.parse(str)
            } catch (e: Exception) {
                try {
                    dateFormatter1.parse(str)
                } catch (e: Exception) {
                    Date()
                }
            } ?: Date()
    }

    /**
     * When the locale is unchanged and the pattern is cached, the non-local return inside let
     * hands back the cached instance. Otherwise a new format is created and stored, after the
     * cache is emptied if the locale changed.
     */
    private fun getFormat(pattern: String): DateFormat {
        val currentLocale = _formatsLocale.let {
            val currentLocale = LocaleUtil.getCurrentLocale(BaseApplication.appContext)
            if (it == currentLocale)
                _formats[pattern]?.let { return it }
            else {
                _formats.clear()
                _formatsLocale = currentLocale
            }
            currentLocale
        }

        return SimpleDateFormat(pattern, currentLocale).apply {
            _formats[pattern] = this
        }
    }

    enum class Format {
        DD_MMM_YYYY,
        D_MMMM_YYYY,
        DD_MM_YYYY_DOT_DELIMITER
    }
}
