/*
 * Styles a TextView's text and compound drawables: size in sp, a start icon and its tint,
 * clickable underlined links on given substrings, and different colour and size on either side of
 * a separator. The span helpers copy the text into a SpannableString, attach spans over computed
 * ranges and set it back.
 */
package com.apps.fatal.common_ui.extension

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import com.apps.fatal.common_domain.color
import com.google.android.material.textview.MaterialTextView

/**
 * Converts the pixel size back to sp by dividing by scaledDensity. For example, 42px at
 * scaledDensity 2.625 reads as 16sp.
 */
var TextView.textSizeSp: Float
    get() = textSize / resources.displayMetrics.scaledDensity
    set(value) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
    }

fun TextView.setStartIcon(@DrawableRes iconResId: Int) {
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, iconResId, 0, 0, 0)
}

fun TextView.setStartIcon(icon: Drawable?) {
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, icon, null, null, null)
}

/**
 * Null clears the tint. Otherwise the resource resolves to one colour used for every state.
 */
fun TextView.setIconTintColor(@ColorRes colorResId: Int?) {
    TextViewCompat.setCompoundDrawableTintList(
        this,
        colorResId?.run { ColorStateList.valueOf(this.color()) })
}

fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    // Each search starts one past the previous match's start, so repeated link texts map to
    // successive occurrences in the order given.
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                // Resetting the selection to 0 drops the tapped link's highlight before the
                // listener runs. The cast expects a MaterialTextView.
                Selection.setSelection((view as MaterialTextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun TextView.setColoredAndSizedSplitText(
    fullText: String,
    separator: String,
    @ColorInt colorBefore: Int,
    @ColorInt colorAfter: Int,
    sizeBeforeSp: Float = 1f,
    sizeAfterSp: Float = 1f

) {
    // Only the first occurrence counts, and the separator itself gets no span. For example, "12 /
    // 30" with " / " styles 0..2 as before and 5..7 as after.
    val split = fullText.indexOf(separator)
    // Without the separator, the whole text takes the before colour and size.
    if (split == -1) {
        val spannable = SpannableString(fullText)
        spannable.setSpan(
            ForegroundColorSpan(colorBefore),
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(sizeBeforeSp),
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = spannable
        return
    }

    val spannable = SpannableString(fullText)

    spannable.setSpan(
        ForegroundColorSpan(colorBefore),
        0,
        split,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Size values are RelativeSizeSpan proportions, so the default 1f keeps the current size.
    spannable.setSpan(
        RelativeSizeSpan(sizeBeforeSp),
        0,
        split,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    spannable.setSpan(
        ForegroundColorSpan(colorAfter),
        split + separator.length,
        fullText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
        RelativeSizeSpan(sizeAfterSp),
        split + separator.length,
        fullText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannable
}
