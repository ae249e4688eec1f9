/*
 * Describes a shimmer placeholder row for a recycler list. It carries a pixel height, top and
 * bottom margins and a corner radius, and builds its view through SimpleShimmerItemHolder.inflate.
 * For diffing, any two shimmer items count as the same row, and they differ only when a size value
 * changed. The byRes factory turns dimension resources into those values before construction.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.apps.fatal.common_domain.dimen
import com.apps.fatal.common_domain.dimenPixelSize
import com.apps.fatal.common_ui.recycler.Entry

/**
 * Simple shimmer item
 * Supports setup of height, vertical margins and corner radius
 */
class SimpleShimmerItem(
    val height: Int,
    val marginTop: Int,
    val marginBottom: Int,
    val cornerRadius: Float
) : Entry<SimpleShimmerItemHolder>() {
    override fun createViewHolder(parent: ViewGroup): SimpleShimmerItemHolder {
        return SimpleShimmerItemHolder.inflate(parent)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            // Every shimmer item matches any other, so placeholders are kept as one reused row and
            // are rebound only when isSameContent finds a differing dimension.
            return other is SimpleShimmerItem
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            return other is SimpleShimmerItem &&
                    height == other.height &&
                    marginTop == other.marginTop &&
                    marginBottom == other.marginBottom &&
                    cornerRadius == other.cornerRadius
        }
    }

    companion object {
        fun byRes(
            @DimenRes heightResId: Int,
            @DimenRes marginTopResId: Int,
            @DimenRes marginBottomResId: Int,
            @DimenRes cornerRadiusResId: Int
        ): SimpleShimmerItem {
            // The Int-valued dimenPixelSize is used for height and margins, and the Float-valued
            // dimen for the radius, matching the field types.
            return SimpleShimmerItem(
                heightResId.dimenPixelSize(),
                marginTopResId.dimenPixelSize(),
                marginBottomResId.dimenPixelSize(),
                cornerRadiusResId.dimen()
            )
        }
    }
}
