/*
 * Displays a thumbnail by swapping between two stacked image views: new content is prepared in the
 * hidden view, then revealed with optional in and out animations. currentIndex marks the visible
 * view, and getNextImageView returns the hidden target. load decodes a bitmap into the hidden view
 * through Glide and swaps only after Glide reports the resource; setPlaceholder fills the hidden
 * view and swaps at once. Loads requested before layout, and swaps after a Glide result, are
 * posted, with at most one pending action kept in updateAction.
 */
package com.apps.fatal.privacybrowser.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_ui.extension.setTint
import com.apps.fatal.privacybrowser.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

@Suppress("unused")
class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null
    private var scaleType: ImageView.ScaleType? = null

    private var currentIndex = 0
    /**
     * While true, the next swap is not animated. It starts false when a srcCompat drawable is
     * already showing, so the first real image animates in over it.
     */
    private var firstTime = true
    private val firstImageView: AppCompatImageView
    private val secondImageView: AppCompatImageView

    /**
     * True only after a bitmap from load has been revealed; setPlaceholder and reset set it back
     * to false.
     */
    var isThumbnailLoaded = false
        private set

    init {
        var drawable: Drawable? = null
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ThumbnailView, defStyleAttr, 0)
        try {
            ta.getResourceId(R.styleable.ThumbnailView_inAnimation, 0).takeIf { it != 0 }?.let {
                setInAnimation(context, it)
            }
            ta.getResourceId(R.styleable.ThumbnailView_outAnimation, 0).takeIf { it != 0 }?.let {
                setOutAnimation(context, it)
            }
            ta.getInt(R.styleable.ThumbnailView_android_scaleType, -1).takeIf { it >= 0 }?.let {
                // Maps the attribute's integer to the enum by ordinal; first throws if no ordinal
                // matches.
                scaleType = ImageView.ScaleType.values().first { t -> t.ordinal == it }
            }
            drawable = ta.getResourceId(R.styleable.ThumbnailView_srcCompat, 0)
                .takeIf { it != 0 }?.let {
                    AppCompatResources.getDrawable(context, it)
                }
        } finally {
            ta.recycle()
        }
        firstTime = drawable == null
        firstImageView = createAndAddImageView(context, drawable)
        secondImageView = createAndAddImageView(context)
    }

    private fun getCurrentImageView(): AppCompatImageView {
        return if (currentIndex == 0) firstImageView
        else secondImageView
    }

    fun getDrawable(): Drawable? = getCurrentImageView().drawable

    private fun createAndAddImageView(
        context: Context,
        drawable: Drawable? = null
    ): AppCompatImageView {
        return AppCompatImageView(context).apply {
            addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            this@ThumbnailView.scaleType?.let { this.scaleType = it }
            // The first view added, which holds any srcCompat drawable, starts visible and the
            // second starts gone, matching currentIndex 0.
            visibility = if (childCount == 1) View.VISIBLE else View.GONE
            drawable?.let {
                setImageDrawable(it)
            }
        }
    }

    private fun getNextImageView(): AppCompatImageView {
        return if (currentIndex == 0) secondImageView
        else firstImageView
    }

    fun setInAnimation(context: Context, resourceId: Int) {
        setInAnimation(AnimationUtils.loadAnimation(context, resourceId))
    }

    fun setInAnimation(value: Animation) {
        inAnimation = value
    }

    fun setOutAnimation(context: Context, resourceId: Int) {
        setOutAnimation(AnimationUtils.loadAnimation(context, resourceId))
    }

    fun setOutAnimation(value: Animation) {
        outAnimation = value
    }

    /**
     * The single pending posted action, kept so that a newer request or reset can cancel it.
     */
    private var updateAction: Runnable? = null

    fun load(bitmap: Bitmap) {
        val next = getNextImageView()
        // Clears the background and tint a previous placeholder may have left on this view.
        next.background = null
        next.imageTintList = null

        // Before first layout the size is 0, so the load is posted. width and height are read
        // inside the lambda when it runs, not now.
        if (width == 0 || height == 0) {
            postponeUpdate {
                loadAndShowNext(bitmap, next, width, height)
            }
        } else {
            loadAndShowNext(bitmap, next, width, height)
        }
    }

    private fun loadAndShowNext(bitmap: Bitmap, imageView: ImageView, width: Int, height: Int) {
        // Drops any pending load or swap so only the latest request proceeds. When this call is
        // itself the posted action, updateAction is already null.
        cancelPostponedUpdate()

        if (width == 0 || height == 0) {
            Timber.e("[ERROR] loadAndShowNext() - width or height is 0 ($width x $height)")
        }

        // Glide decodes the bitmap at the view's size into the hidden view, which stays gone until
        // showNext.
        Glide.with(context)
            .load(bitmap)
            .override(width, height)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide. No swap happens, and
                    // isThumbnailLoaded keeps its value.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable on the view after this callback;
                    // the swap is posted so it runs afterwards.
                    postponeUpdate {
                        isThumbnailLoaded = true
                        showNext()
                    }
                    return false
                }
            })
            .into(imageView)
    }

    fun setPlaceholder(
        @DrawableRes imageRes: Int,
        @ColorRes tintRes: Int? = null,
        @ColorRes bgRes: Int? = null
    ) {
        // The placeholder goes into the hidden view and is revealed immediately. A null tint or
        // background clears whatever an earlier call set.
        val next = getNextImageView()

        next.setImageResource(imageRes)
        tintRes?.let { next.setTint(it) } ?: run { next.imageTintList = null }
        bgRes?.let { next.setBackgroundColor(color(it)) } ?: run { next.background = null }

        isThumbnailLoaded = false
        showNext()
    }

    fun reset() {
        cancelPostponedUpdate()
        resetImageView(firstImageView)
        resetImageView(secondImageView)
        // With firstTime true again, the next swap is not animated.
        currentIndex = 0
        firstTime = true
        isThumbnailLoaded = false
    }

    internal fun showNext() {
        val animate = !firstTime
        showNext(animate)
    }

    private fun showNext(animate: Boolean) {
        val current = getCurrentImageView()
        val next = getNextImageView()

        // Raises the incoming view above the outgoing one so it draws on top.
        next.bringToFront()

        if (current.visibility == View.VISIBLE) {
            outAnimation.let {
                if (animate && it != null) {
                    current.startAnimation(it)
                } else if (current.animation == inAnimation) {
                    current.clearAnimation()
                }
                current.visibility = View.GONE
            }
        }

        inAnimation.let {
            if (animate && it != null) {
                next.startAnimation(it)
            } else if (next.animation == outAnimation) {
                next.clearAnimation()
            }
        }
        next.visibility = View.VISIBLE

        // Toggles between 0 and 1, so the view just shown becomes current and the other becomes
        // the next target.
        currentIndex = 1 - currentIndex
        firstTime = false
    }

    private fun resetImageView(view: ImageView) {
        Glide.with(context).clear(view)
        view.setImageDrawable(null)
        view.background = null
        view.imageTintList = null
    }

    private fun postponeUpdate(impl: () -> Unit) {
        cancelPostponedUpdate()
        // updateAction is cleared before impl runs, so a cancel inside impl, as in
        // loadAndShowNext, does not try to remove the runnable that is already executing. For
        // example, two loads before layout leave only the second one posted.
        val runnable = Runnable {
            updateAction = null
            impl()
        }
        post(runnable)
        updateAction = runnable
    }

    private fun cancelPostponedUpdate() {
        updateAction?.let {
            updateAction = null
            removeCallbacks(it)
        }
    }
}
