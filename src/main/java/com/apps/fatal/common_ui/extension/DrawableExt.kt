/*
 * Extensions that rasterize a drawable to a fixed size, check display rotation and play a grow
 * animation. animateGrowing overlays an ImageView copy of the drawable on the activity content,
 * scales it from the top-left to fill the screen below topInset, then calls onEnd and removes the
 * copy.
 */
package com.apps.fatal.common_ui.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.apps.fatal.common_domain.res
import com.apps.fatal.common_ui.BrowserActivity

import timber.log.Timber

/**
 * Draws onto a new ARGB_8888 bitmap of exactly width by height. setBounds stretches the drawable
 * to fill it, so aspect ratio is not kept, and this drawable's bounds stay changed afterwards.
 */
fun Drawable.resize(width: Int, height: Int): Drawable {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return BitmapDrawable(res, bitmap)
}

/**
 * Rotation 0 or 180 counts as portrait and 90 or 270 as landscape, judged from display rotation
 * alone.
 */
fun isPortrait(context: Context): Boolean {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val rotation = windowManager.defaultDisplay.rotation
    return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
}

fun Drawable?.animateGrowing(
        activity: BrowserActivity,
        x: Int,
        y: Int,
        height: Int,
        width: Int,
        topInset: Int,
        onEnd: (() -> Unit)? = null
) {
    // A null drawable skips the animation but still runs onEnd.
    if (this == null) onEnd?.invoke() else {
        val ivClone = ImageView(activity)
        isPortrait(activity)

        ivClone.scaleType = ImageView.ScaleType.FIT_XY
        ivClone.setImageDrawable(this)
        ivClone.layoutParams = FrameLayout.LayoutParams(width, height)
        ivClone.x = x.toFloat()
        ivClone.y = y.toFloat()

        val viewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
        viewGroup.addView(ivClone)

        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        // Scale factors from the clone's size to the full screen: a 200x100 clone on a 1080x2000
        // screen gives 5.4 and 20. Width and height must be nonzero.
        val widthRatio = screenWidth.toFloat() / width
        val heightRatio = screenHeight.toFloat() / height

        // The pivot is the top-left, so scaling grows right and down from (0, topInset).
        ivClone.pivotY = 0f
        ivClone.pivotX = 0f

        // Debugging statements
        Timber.tag("AnimationDebug").d("x: $x, y: $y")
        Timber.tag("AnimationDebug").d("screenWidth: $screenWidth, screenHeight: $screenHeight")
        Timber.tag("AnimationDebug").d("widthRatio: $widthRatio, heightRatio: $heightRatio")

        ivClone.apply {
            animate().apply {
                x(0f)
                y(topInset.toFloat())
                translationZ(10f)
                scaleX(widthRatio)
                scaleY(heightRatio)
                alpha(1f)
                interpolator = AccelerateInterpolator()
                duration = 150
                // onEnd runs first, and the copy stays 100 ms longer before it is removed.
                withEndAction {
                    onEnd?.invoke()
                    Handler().postDelayed({ viewGroup.removeView(ivClone) }, 100)
                }
                start()
            }
        }
    }
}
