/*
 * ImageView helpers: Glide loading from a URL, and tinting by color resource or color int.
 */
package com.apps.fatal.common_ui.extension

import android.content.res.ColorStateList
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.widget.ImageViewCompat

import com.apps.fatal.common_domain.color
import com.bumptech.glide.Glide

/**
 * A null view returns without loading.
 */
fun ImageView?.loadWithGlide(url: String) { val iv = this ?: return
    Glide.with(iv.context).load(url).into(iv)
}


/**
 * Resolves the resource through color, then applies it as a single-state tint.
 */
fun ImageView.setTint(@ColorRes colorResId: Int) = setTintColor(color(colorResId))

fun ImageView.setTintColor(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
