/*
 * A MaterialTextView that paints its text with a linear gradient running from its top-left corner
 * to its bottom-right corner. Each constructor reads the start and end colors from the
 * GradientMaterialTextView styleable, falling back to the on_surface color. getGradient builds the
 * shader from the view size at the first changed layout and caches it in gradient, so later
 * layouts reuse that instance.
 */
package com.apps.fatal.common_ui

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.core.content.res.use

import com.google.android.material.textview.MaterialTextView

import com.apps.fatal.common_domain.color

import kotlin.properties.Delegates

class GradientMaterialTextView : MaterialTextView {
    /**
     * Delegates.notNull throws if these are read before they are assigned, so setGradient must run
     * in every constructor before the first layout.
     */
    private var startColor by Delegates.notNull<Int>()
    private var endColor by Delegates.notNull<Int>()
    private var gradient: LinearGradient? = null

    constructor(context: Context) : super(context) {
        // No attribute set and no default style are passed here.
        setGradient(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Every constructor reads the gradient colors.
        setGradient(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setGradient(attrs, defStyleAttr)
    }

    private fun setGradient(attrs: AttributeSet?, defStyleAttr: Int) =
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GradientMaterialTextView,
            defStyleAttr,
            0
        ).use {
            // The fallback applies to each color that the styled attributes leave unset; for
            // example, setting only gradientStartColor gives a gradient that ends in on_surface.
            startColor = it.getColor(
                R.styleable.GradientMaterialTextView_gradientStartColor,
                color(R.color.on_surface)
            )
            endColor = it.getColor(
                R.styleable.GradientMaterialTextView_gradientEndColor,
                color(R.color.on_surface)
            )
        }

    private fun getGradient(width: Int, height: Int): LinearGradient {
        if (gradient == null) {
            gradient = LinearGradient(
                0F, 0F, width.toFloat(), height.toFloat(),
                startColor, endColor, Shader.TileMode.CLAMP
            )
        }
        // This is non-null because the branch above assigns gradient whenever it was null.
        return gradient!!
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is set only when the bounds changed; layouts with unchanged bounds keep the
        // current paint shader.
        if (changed) paint.shader = getGradient(width, height)
    }
}
