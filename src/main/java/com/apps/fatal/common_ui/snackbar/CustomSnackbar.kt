/*
 * Builds and shows a bottom bar with text and an optional tinted icon, built on Material's
 * BaseTransientBottomBar with a CustomSnackbarView as its content. Every make overload goes
 * through makeInternal. makeInternal climbs the view tree for a host ViewGroup and wraps that
 * host's context in a dedicated theme. It then creates the content and applies text, icon, icon
 * color and an optional anchor, in that order. On construction the bar's layout params are changed
 * so it wraps its width and sits at the bottom center. The setters forward to the content view and
 * return this bar, so calls can be chained before show().
 */
package com.apps.fatal.common_ui.snackbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.apps.fatal.common_ui.R
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The content view is passed twice, as the bar's content and as its ContentViewCallback; the
 * callback's animation hooks are empty, so only the bar itself animates.
 */
class CustomSnackbar private constructor(
    context: Context,
    parent: ViewGroup,
    private val content: CustomSnackbarView
) : BaseTransientBottomBar<CustomSnackbar>(context, parent, content, content) {

    init {
        view.setupView()
    }

    private fun View.setupView() {
        // Only FrameLayout and CoordinatorLayout params are edited, to wrap the width and center
        // the bar at the bottom; any other params type is reassigned unchanged. Reassigning
        // layoutParams makes the view pick up the edited values.
        layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
            when (this) {
                is FrameLayout.LayoutParams -> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                is CoordinatorLayout.LayoutParams -> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }
        }
    }

    fun setText(text: String): CustomSnackbar =
        apply { content.text = text }

    fun setIcon(drawable: Drawable?): CustomSnackbar =
        apply { content.setIcon(drawable) }

    fun setIcon(@DrawableRes iconRes: Int): CustomSnackbar =
        apply { content.setIcon(iconRes) }

    fun setIconColor(@ColorInt iconColor: Int): CustomSnackbar =
        apply { content.setIconColor(iconColor) }

    fun setIconColorResource(@ColorRes iconColorRes: Int): CustomSnackbar =
        apply { content.setIconColorResource(iconColorRes) }

    companion object {

        fun make(view: View, text: String): CustomSnackbar =
            makeInternal(view, text)

        fun make(view: View, text: String, icon: Drawable): CustomSnackbar =
            makeInternal(view, text, icon = icon)

        /**
         * The icon color is optional; without it, setIconColorResource is never called and no
         * color filter is applied.
         */
        fun make(
            view: View,
            text: String,
            @DrawableRes iconResId: Int,
            @ColorRes iconColorResId: Int? = null
        ): CustomSnackbar =
            makeInternal(view, text, iconResId = iconResId, iconColorResId = iconColorResId)

        private fun makeInternal(
            view: View,
            text: String,
            icon: Drawable? = null,
            iconResId: Int? = null,
            iconColorResId: Int? = null
        ): CustomSnackbar {
            // A null view, or a tree with no CoordinatorLayout or FrameLayout at or above the
            // view, yields null and so this exception.
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

            val anchor = parent.findViewById<View?>(R.id.snackBarAnchor)
            val context = ContextThemeWrapper(parent.context, R.style.Theme_JetBrowser_CustomSnackbar)
            val content = CustomSnackbarView(context)

            return CustomSnackbar(context, parent, content).apply {
                setText(text)
                // A Drawable takes precedence over a resource id. When icon is set, let returns
                // the non-null bar, so the Elvis branch is skipped; with neither, setIcon is not
                // called.
                icon?.let(::setIcon) ?: iconResId?.let(::setIcon)
                iconColorResId?.let(::setIconColorResource)
                // An anchor is used only if a view with the snackBarAnchor id is found in the
                // chosen parent's subtree.
                anchor?.let(::setAnchorView)
            }
        }

        /**
         * Walks from the view up through its parents. A CoordinatorLayout, or the FrameLayout with
         * android.R.id.content, ends the search at once. Any other FrameLayout overwrites
         * fallback, so the highest one seen is returned. Example: a view inside FrameLayout A,
         * inside FrameLayout B, neither having the content id, returns B.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var fallback: ViewGroup? = null
            var currentView = view

            do {
                when {
                    currentView is CoordinatorLayout -> return currentView
                    currentView is FrameLayout -> {
                        if (currentView.id == android.R.id.content) {
                            return currentView
                        } else {
                            fallback = currentView
                        }
                    }
                }
                // The walk ends when the parent is not a View.
                currentView = currentView?.parent as? View
            } while (currentView != null)

            return fallback
        }
    }
}
