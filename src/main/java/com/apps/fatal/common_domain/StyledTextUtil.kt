package com.apps.fatal.common_domain

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import timber.log.Timber

/**
 * Helpers for building spanned (bold / colored / custom styled) text.
 */
object StyledTextUtil {

    private const val STYLED_ARG_START = "<highlight"
    private const val STYLED_ARG_END = ">"

    /**
     * @return [text] with [span] applied to the given range
     */
    fun styled(
        text: String,
        span: CharacterStyle,
        start: Int = 0,
        end: Int = text.length
    ): SpannableString = SpannableString(text).apply { applyStyle(span, start, end) }

    /**
     * @return [text] in bold within the given range
     */
    fun bold(
        text: String,
        start: Int = 0,
        end: Int = text.length
    ): SpannableString = SpannableString(text).apply { applyBold(start, end) }

    /**
     * @return [text] colored with [color] within the given range
     */
    fun colored(
        text: String,
        color: Int,
        start: Int = 0,
        end: Int = text.length
    ): SpannableString = SpannableString(text).apply { applyColor(color, start, end) }

    /**
     * @return [text] in bold and colored with [color] within the given range
     */
    fun boldColored(
        text: String,
        color: Int,
        start: Int = 0,
        end: Int = text.length
    ): SpannableString = SpannableString(text).apply {
        applyBold(start, end)
        applyColor(color, start, end)
    }

    /**
     * Formats the string resource with placeholders, then replaces every placeholder
     * with the matching styled argument.
     *
     * @return styled string, or a plain formatted string if formatting failed
     */
    fun getStyledString(resId: Int, vararg formatArgs: SpannableString): CharSequence {
        return try {
            // With two args this gives the markers "<highlight0>" and "<highlight1>", which the
            // resource formats as plain text.
            val placeholders = formatArgs
                .mapIndexed { index, _ -> "$STYLED_ARG_START$index$STYLED_ARG_END" }
                .toTypedArray()
            val raw = string(resId, *placeholders)

            val builder = SpannableStringBuilder()
            var from = 0
            // For raw "Hi <highlight0>!" the loop appends "Hi ", then formatArgs[0], then "!".
            var start = raw.indexOf(STYLED_ARG_START, from)
            while (start != -1) {
                builder.append(raw.substring(from, start))
                val end = raw.indexOf(STYLED_ARG_END, start)
                // Reads the digits between the marker prefix and the next ">", e.g. "<highlight1>"
                // gives 1. Resource text containing "<highlight" on its own breaks parsing and
                // sends control to the fallback.
                val index = raw.substring(start + STYLED_ARG_START.length, end).toInt()
                builder.append(formatArgs[index])
                // Skips past ">" so the next search starts after this marker.
                from = end + 1
                start = raw.indexOf(STYLED_ARG_START, from)
            }
            builder.append(raw.substring(from))

            builder
        } catch (t: Throwable) {
            Timber.e(t, "getStyledString() FAILED! Error while formatting string")
            // Formatting the spannable args as plain text drops all styling.
            string(resId, *formatArgs)
        }
    }

    private fun SpannableString.applyBold(start: Int = 0, end: Int = length) {
        // Exclusive on both ends, so text inserted at either edge of the range is not styled.
        setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun SpannableString.applyColor(color: Int, start: Int = 0, end: Int = length) {
        setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun SpannableString.applyStyle(span: CharacterStyle, start: Int = 0, end: Int = length) {
        setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
