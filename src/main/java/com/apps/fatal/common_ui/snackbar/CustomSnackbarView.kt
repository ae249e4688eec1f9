/*
 * Content view for CustomSnackbar: a frame holding an inflated layout with an icon and a text
 * view. CustomSnackbar's setters call into the text property and the icon methods here. It is also
 * the bar's ContentViewCallback, but both animation hooks are empty, so the content never animates
 * on its own.
 */
package com.apps.fatal.common_ui.snackbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_ui.databinding.ViewCustomSnackbarBinding
import com.apps.fatal.common_ui.visibleIf
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.textview.MaterialTextView

class CustomSnackbarView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), ContentViewCallback {

    /**
     * Inflates the binding with this frame as the parent; iconView and textView read from it on
     * each access.
     */
    private val layout = ViewCustomSnackbarBinding.inflate(LayoutInflater.from(ctx), this)

    private val iconView: AppCompatImageView
        get() = layout.iconView

    private val textView: MaterialTextView
        get() = layout.textView

    /**
     * The setter writes to textView only when the value changes. Because the field starts empty,
     * an initial empty string never touches textView.
     */
    var text: String = ""
        set(value) {
            if (field != value) textView.text = value
            field = value
        }

    fun setIcon(@DrawableRes iconRes: Int) {
        // A resource id of 0 is treated as no icon, which clears and hides the icon view.
        setIcon(if (iconRes == 0) null else drawable(iconRes))
    }

    fun setIcon(drawable: Drawable?) {
        iconView.apply {
            setImageDrawable(drawable)
            // Visibility follows whether a drawable is present, so passing null hides the icon.
            visibleIf(drawable != null)
        }
    }

    /**
     * Tints the icon through a color filter on the image view.
     */
    fun setIconColor(@ColorInt color: Int) =
        iconView.setColorFilter(color)

    fun setIconColorResource(@ColorRes colorRes: Int) =
        setIconColor(color(colorRes))

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
