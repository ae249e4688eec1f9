/*
 * Renders an icon tinted by a gradient. A FrameLayout hosts one full-size image view, and whenever
 * the view's size or either drawable changes, the icon is drawn into an offscreen bitmap and the
 * gradient is composited over it, so the gradient shows only where the icon has pixels. Both
 * drawables come from XML attributes at construction or from the setters. The image is rebuilt
 * only once the view has a positive size, so attribute values first take effect at onSizeChanged.
 */
package com.apps.fatal.common_ui.view.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.apps.fatal.common_ui.R

class GradientIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var iconDrawable: Drawable? = null
    private var gradientDrawable: Drawable? = null
    private val paint = Paint().apply {
        isAntiAlias = true
        // SRC_IN keeps the source colour only where the destination is non-transparent, so the
        // icon's alpha acts as a mask for the gradient.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val imageView: AppCompatImageView
    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.GradientIconView, defStyleAttr, 0
        ).apply {
            try {
                iconDrawable = getDrawable(R.styleable.GradientIconView_icon)
                gradientDrawable = getDrawable(R.styleable.GradientIconView_gradient)
            } finally {
                recycle()
            }
        }
        imageView = AppCompatImageView(context)
        addView(
            imageView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
    }
    private fun updateImageView() {
        val width = width
        val height = height
        // Before layout the size is zero; returning here loses nothing because onSizeChanged calls
        // this again once a real size exists.
        if (width <= 0 || height <= 0) return

        val iconDrawable = iconDrawable
        val gradientDrawable = gradientDrawable

        if (iconDrawable == null) {
            imageView.setImageDrawable(null)
            return
        }

        // Without a gradient the icon is shown untinted.
        if (gradientDrawable == null) {
            imageView.setImageDrawable(iconDrawable)
            return
        }

        val bitmap = createBitmap(iconDrawable, gradientDrawable, width, height)
        imageView.setImageBitmap(bitmap)
    }
    private fun createBitmap(icon: Drawable, gradient: Drawable, width: Int, height: Int): Bitmap {
        // Each rebuild allocates a new bitmap at view size; for example, 100x100 ARGB_8888 takes
        // 40,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, width, height)
        icon.draw(canvas)
        gradient.setBounds(0, 0, width, height)
        // The gradient goes into a separate layer, and restore() composites that layer onto the
        // icon through the SRC_IN paint, which is the step that applies the mask.
        canvas.saveLayer(null, paint)
        gradient.draw(canvas)
        canvas.restore()
        return bitmap
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageView()
    }

    fun setIconDrawable(drawable: Drawable?) {
        // This compares by reference: passing the same drawable instance again skips the bitmap
        // rebuild.
        if (iconDrawable != drawable) {
            iconDrawable = drawable
            updateImageView()
        }
    }

    fun setIconResource(@DrawableRes resId: Int) {
        setIconDrawable(ContextCompat.getDrawable(context, resId))
    }
    fun setGradientDrawable(drawable: Drawable?) {
        if (gradientDrawable != drawable) {
            gradientDrawable = drawable
            updateImageView()
        }
    }
    fun setGradientResource(@DrawableRes resId: Int) {
        setGradientDrawable(ContextCompat.getDrawable(context, resId))
    }
}
