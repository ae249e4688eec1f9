/*
 * Shared constants: time spans in milliseconds, binary size units, candidate text encodings, URL
 * scheme prefixes and desktop and mobile user-agent strings.
 */
package com.apps.fatal.common_domain

internal const val NO_RESOURCE = 0

/**
 * Durations are Long milliseconds with a fixed 30-day MONTH and 365-day YEAR; YEAR = 365 *
 * 86,400,000 = 31,536,000,000 ms, which only fits because SECOND is Long.
 */
internal const val SECOND = 1000L
internal const val MINUTE = 60 * SECOND
internal const val HOUR = 60 * MINUTE
internal const val DAY = 24 * HOUR
internal const val WEEK = 7 * DAY
internal const val MONTH = 30 * DAY
internal const val YEAR = 365 * DAY

/**
 * KB, MB and GB stay Int, since GB = 1,073,741,824 is below Int.MAX_VALUE; TB converts to Long
 * first because 1,024^4 would overflow Int.
 */
internal const val KB = 1_024
internal const val MB = KB * KB
internal const val GB = KB * KB * KB
internal const val TB = KB * KB * KB * KB.toLong()
internal const val PB = TB * KB
internal const val EB = PB * KB

val TEXT_ENCODINGS = arrayOf(
    "ISO-8859-1",
    "UTF-8",
    "GBK",
    "Big5",
    "ISO-2022-JP",
    "SHIFT_JIS",
    "EUC-JP",
    "EUC-KR"
)

const val SCHEME_BLOB = "blob:"
const val SCHEME_FILE = "file://"
const val SCHEME_FOLDER = "folder://"
const val SCHEME_HTTP = "http://"
const val SCHEME_HTTPS = "https://"
const val SCHEME_MAILTO = "mailto:"
/**
 * SCHEME_GEO already holds coordinates and the query key, so a search string is appended directly.
 */
const val SCHEME_GEO = "geo:0,0?q="
const val SCHEME_ABOUT = "about:"
const val SCHEME_TEL = "tel:"

const val UTF8 = "UTF-8"
const val DEFAULT_ENCODING = UTF8

const val INTENT_ORIGIN = "URL_INTENT_ORIGIN"
const val DESKTOP_USER_AGENT =
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/113.0.0.0 Safari/537.36"

const val MOBILE_USER_AGENT =
    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/113.0.5672.131 Mobile Safari/537.36"
