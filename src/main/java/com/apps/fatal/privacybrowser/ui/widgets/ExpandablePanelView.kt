/*
 * A collapsible panel: a header with a title, an arrow and a loading indicator sits above a
 * content area, and children added after the constructor are routed into that content area. While
 * `initialization` is true, the view's own inflated layout attaches directly; after that,
 * `addView` and `generateLayoutParams` forward to `expandableContent`. Content is shown only when
 * `isExpanded && isActive`, and `updateViewState` either snaps or animates height, alpha and arrow
 * rotation, cancelling any running animation first. Header clicks toggle the panel only once
 * `onFinishInflate` has run `prepareView`. Measuring and layout both delegate to the single root
 * layout child.
 */
package com.apps.fatal.privacybrowser.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.ViewExpandablePanelBinding
import timber.log.Timber

class ExpandablePanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    companion object {
        private const val ANIMATION_DURATION_MS = 300L
        private const val ARROW_ANGLE_COLLAPSED = 0F
        private const val ARROW_ANGLE_EXPANDED = 180F
    }

    /**
     * Assigning the current value does nothing. A change swaps the spinner and the arrow, and
     * while this is true, header clicks are ignored.
     */
    var isLoading: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateLoadingState()
            }
        }

    /**
     * `updateActiveState` runs first so that `updateViewState` reads the arrow's new visibility
     * when it picks the target angle. A collapsed panel shows nothing either way, so it is
     * re-evaluated only when expanded.
     */
    var isActive: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                updateActiveState()
                if (isExpanded) {
                    updateViewState(true)
                }
            }
        }

    /**
     * `_title` may be null when the XML attribute is missing, and the getter turns that into an
     * empty string.
     */
    var title: String
        get() = _title ?: ""
        set(value) {
            if (_title != value) {
                _title = value
                layout.titleView.text = value
            }
        }

    /**
     * Assigning this snaps to the new state without animation, unlike `expand()` and `collapse()`.
     */
    var isExpanded: Boolean
        get() = _isExpanded
        set(value) {
            if (_isExpanded != value) {
                _isExpanded = value
                updateViewState(false)
            }
        }

    private var _title: String? = null
    private var _isExpanded: Boolean = false

    private var expandableContentAnimator: ValueAnimator? = null
    /**
     * Records what was last applied to the content, which can differ from `_isExpanded` because
     * `isActive` can hide the content. `updateViewState` compares against it to decide whether an
     * animation is needed.
     */
    private var isShowExpandableContent: Boolean = false

    // While true, added children belong to this view's own layout; afterwards they go into the expandable content
    private var initialization: Boolean = true
    private lateinit var layout: ViewExpandablePanelBinding

    init {
        val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.ExpandablePanelView, defStyleAttr, 0
        )
        try {
            _title = array.getString(R.styleable.ExpandablePanelView_title)
            // Falls back to the current default, collapsed, when the attribute is absent.
            _isExpanded = array.getBoolean(R.styleable.ExpandablePanelView_expanded, _isExpanded)
        } finally {
            array.recycle()
        }

        initialization = true

        // Inflating with `this` as root calls `addView` while `initialization` is still true, so
        // the root layout becomes this view's direct child.
        layout = ViewExpandablePanelBinding.inflate(LayoutInflater.from(context), this)

        initialization = false
    }

    private val childrenContainer get() = layout.expandableContent

    /**
     * Width is the spec's size whatever its mode, and height is whatever the root layout measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rootLayout = layout.rootLayout
        measureChild(rootLayout, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                rootLayout.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rootLayout = layout.rootLayout
        rootLayout.layout(
                paddingLeft, paddingTop,
                rootLayout.measuredWidth + paddingLeft,
                rootLayout.measuredHeight + paddingTop
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        prepareView()
    }

    /**
     * Children routed to the container need params of the container's type, so the params are
     * created by the container too.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return if (initialization) {
            super.generateLayoutParams(attrs)
        } else {
            childrenContainer.generateLayoutParams(attrs)
        }
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        if (initialization) {
            super.addView(child, index, params)
        } else {
            childrenContainer.addView(child, index, params)
        }
    }

    /**
     * Changes are animated, unlike assigning `isExpanded`.
     */
    fun expand() {
        if (!isExpanded) {
            _isExpanded = true
            updateViewState(true)
        }
    }

    fun collapse() {
        if (isExpanded) {
            _isExpanded = false
            updateViewState(true)
        }
    }

    private fun prepareView() {
        with(layout) {
            titleView.text = _title
            headerLayout.setOnClickListener { toggleState() }

            updateLoadingState()
            updateViewState(false)
        }
    }

    /**
     * Ignored while loading. `isActive` is not checked here because `updateActiveState` disables
     * the header.
     */
    private fun toggleState() {
        if (isLoading) {
            return
        }

        _isExpanded = !_isExpanded
        updateViewState(true)
    }

    private fun updateViewState(animated: Boolean) {
        updateViewState(isExpanded && isActive, animated)
    }

    /**
     * The arrow targets 180° when showing and 0° when hiding, but a hidden arrow keeps its current
     * rotation. The method takes one of three paths: not animated snaps immediately; animated with
     * a change animates; animated with no change does nothing and leaves any running animation
     * going.
     */
    private fun updateViewState(isShow: Boolean, animated: Boolean) = with(layout) {
        val prev = isShowExpandableContent
        isShowExpandableContent = isShow

        val newArrowAngle = when {
            arrowIcon.visibility == View.VISIBLE -> if (isShow) {
                ARROW_ANGLE_EXPANDED
            } else {
                ARROW_ANGLE_COLLAPSED
            }
            else -> {
                arrowIcon.rotation
            }
        }

        // The content animator is cancelled only if it is running, while the arrow's property
        // animation is always cancelled.
        fun cancelRunningAnimation() {
            expandableContentAnimator?.takeIf {
                it.isRunning
            }?.also {
                Timber.v("Cancelling running animation")
                it.cancel()
            }
            arrowIcon.animate().cancel()
        }

        when {
            // Height is reset to WRAP_CONTENT and alpha to 1 even when hiding, so a later show
            // does not start from a stale partial size.
            !animated -> {
                cancelRunningAnimation()

                expandableContent.visibleIf(isShow)
                expandableContent.updateHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                expandableContent.alpha = 1F
                arrowIcon.rotation = newArrowAngle
            }
            prev != isShow -> {
                cancelRunningAnimation()

                if (arrowIcon.rotation != newArrowAngle) {
                    arrowIcon.animate().rotation(newArrowAngle).setDuration(ANIMATION_DURATION_MS)
                            .start()
                }

                if (isShow) {
                    // A collapse that was interrupted leaves the content visible at a partial
                    // height and alpha, so expanding resumes from there. For example, a collapse
                    // cancelled at 120px of 200 expands from 120 to 200, while gone content starts
                    // from 0.
                    val fromHeight = if (expandableContent.visibility == View.VISIBLE) {
                        expandableContent.height
                    } else 0

                    val fromAlpha = if (expandableContent.visibility == View.VISIBLE) {
                        expandableContent.alpha
                    } else 0F

                    expandableContent.apply {
                        visible()
                        // Measuring at the current exact width with an unspecified height yields
                        // the content's natural height, which is the animation target.
                        measure(
                                View.MeasureSpec.makeMeasureSpec(
                                        width, View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                        0, View.MeasureSpec.UNSPECIFIED
                                )
                        )
                    }

                    animateExpandableContent(
                            fromHeight, expandableContent.measuredHeight, fromAlpha, 1F
                    ) {
                        // Restoring WRAP_CONTENT lets the content resize later. This is skipped if
                        // the animation was cancelled.
                        expandableContent.updateHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                } else {
                    animateExpandableContent(
                            expandableContent.height, 0, expandableContent.alpha, 0F
                    ) {
                        // The content is hidden only after a collapse that completes.
                        expandableContent.gone()
                    }
                }
            }
        }

        Unit
    }
    /**
     * Only swaps the spinner and the arrow; the content's visibility is left as it is.
     */
    private fun updateLoadingState() = with(layout) {
        if (isLoading) {
            loadingIndicator.visible()
            arrowIcon.gone()

        } else {
            loadingIndicator.gone()
            arrowIcon.visible()

        }

        Unit
    }

    /**
     * Hiding the arrow here makes `updateViewState` keep its current rotation.
     */
    private fun updateActiveState() = with(layout) {
        headerLayout.isEnabled = isActive
        arrowIcon.visibleIf(isActive)
    }

    private fun animateExpandableContent(
            fromHeight: Int,
            toHeight: Int,
            fromAlpha: Float,
            toAlpha: Float,
            onComplete: (() -> Unit)? = null
    ) {
        Timber.v("animateExpandableContent($fromHeight, $toHeight, $fromAlpha, $toAlpha)")

        val expandableContent = layout.expandableContent
        val heightDiff = toHeight - fromHeight
        val alphaDiff = toAlpha - fromAlpha

        // Cancelling a ValueAnimator also calls `onAnimationEnd`. Without this flag, `onComplete`
        // would run anyway, for example hiding content that a newer expand is showing.
        var isCancelled = false

        val animator = ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener {
                val v = it.animatedValue as Float
                // `v` runs from 0 to 1 through the animator's interpolator. For example, going
                // from 0 to 200px at v=0.5 gives 100px.
                expandableContent.updateHeight((fromHeight + heightDiff * v).toInt())
                expandableContent.alpha = fromAlpha + alphaDiff * v
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    isCancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) {
                        onComplete?.invoke()
                    }
                }
            })
            duration = ANIMATION_DURATION_MS
            start()
        }

        // Kept so the next state change can cancel it.
        expandableContentAnimator = animator
    }

    /**
     * Assigning `layoutParams` back requests a layout, whereas mutating the height field alone
     * would not trigger one.
     */
    private fun View.updateHeight(height: Int) {
        layoutParams = layoutParams.apply {
            this.height = height
        }
    }
}
