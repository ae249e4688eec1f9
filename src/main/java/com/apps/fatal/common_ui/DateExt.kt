package com.apps.fatal.common_ui

import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * True when this moment falls on the current calendar day, in the default time zone.
 */
val Date.isToday: Boolean
    get() = LocalDate(this) == LocalDate.now()

/**
 * True when this moment falls on the calendar day before today, in the default time zone.
 */
val Date.isYesterday: Boolean
    get() = LocalDate(this) == LocalDate.now().minusDays(1)

/**
 * Midnight at the start of this moment's day, in the default time zone.
 */
fun Date.toStartOfDay(): DateTime = DateTime(this).withTimeAtStartOfDay()
