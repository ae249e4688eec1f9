/*
 * Builds a SpannableString whose start..end range gets a rounded background in the given color. By
 * default the span covers the whole text with a tiny corner radius.
 */
package com.apps.fatal.common_ui.view.text.style

import android.text.SpannableString
import androidx.annotation.ColorInt
import com.apps.fatal.common_domain.StyledTextUtil
import com.apps.fatal.common_domain.dimen
import com.apps.fatal.common_ui.R

/**
 * Top-level value, resolved once when this file's class is initialised rather than on every call.
 */
private val defaultCornerRadius = dimen(R.dimen.corner_radius_tiny)

fun StyledTextUtil.roundedBackground(
    text: String,
    @ColorInt color: Int,
    cornerRadius: Float = defaultCornerRadius,
    start: Int = 0,
    end: Int = text.length,
): SpannableString {
    // start and end are passed unchanged to styled, so both must be valid indexes into text.
    return styled(
        text = text, span = RoundedBackgroundSpan(
            color = color,
            cornerRadius = cornerRadius,
        ), start = start, end = end
    )
}
