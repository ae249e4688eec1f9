/*
 * A compound view that shows a signal strength as three bars (low, medium, high) by tinting each
 * bar green or grey. The grey comes from the optional emptyColor attribute, read once in init.
 * Callers can turn an optional ttl number into a Level with levelForTtl and pass it to setLevel.
 * The view also saves and restores its children's state inside one Bundle, keyed by this class's
 * own constants.
 */
package com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.apps.fatal.common_domain.color
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.VpnSignalLevelBinding
import kotlin.properties.Delegates

class VpnSignalLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * NotRespond greys all three bars; each other level lights that many bars, counting from low.
     */
    enum class Level {
        Low, Medium, High, NotRespond
    }


    /**
     * Attaches the inflated layout straight into this FrameLayout, so the low, medium and high
     * bars are its children.
     */
    private val binding = VpnSignalLevelBinding.inflate(LayoutInflater.from(context), this, true)
    private val greenTint = ColorStateList.valueOf(color(com.apps.fatal.common_ui.R.color.vpn_green))
    /**
     * Lazy, because emptyColor only gets its value in the init block, which runs after these
     * initializers; the first setLevel call reads it once it is set.
     */
    private val greyTint by lazy { ColorStateList.valueOf(emptyColor) }
    private var emptyColor by Delegates.notNull<Int>()

    /**
     * Every branch sets all three bars, so each call fully replaces the tints left by the previous
     * level.
     */
    fun setLevel(level: Level) {
        when (level) {
            Level.Low -> {
                binding.low.backgroundTintList = greenTint
                binding.medium.backgroundTintList = greyTint
                binding.high.backgroundTintList = greyTint
            }

            Level.Medium -> {
                binding.low.backgroundTintList = greenTint
                binding.medium.backgroundTintList = greenTint
                binding.high.backgroundTintList = greyTint
            }

            Level.High -> {
                binding.low.backgroundTintList = greenTint
                binding.medium.backgroundTintList = greenTint
                binding.high.backgroundTintList = greenTint
            }

            Level.NotRespond -> {
                binding.low.backgroundTintList = greyTint
                binding.medium.backgroundTintList = greyTint
                binding.high.backgroundTintList = greyTint
            }
        }
    }

    /**
     * Stores the parent state and all child hierarchy states in one Bundle, so
     * onRestoreInstanceState can take them apart again by key.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putSparseParcelableArray(SPARSE_STATE_KEY, saveChildViewStates(this@VpnSignalLevelView))
        }
    }

    /**
     * A Bundle is unpacked: children are restored first, then the stored parent state goes up. Any
     * other state object is passed up unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val superState = if (state is Bundle) {
            state.getSparseParcelableArray<Parcelable>(SPARSE_STATE_KEY)?.let { sparseState ->
                restoreChildViewStates(this@VpnSignalLevelView, sparseState)
            }
            state.getParcelable<Parcelable>(SUPER_STATE_KEY)
        } else {
            state
        }
        super.onRestoreInstanceState(superState)
    }

    private fun restoreChildViewStates(viewGroup: ViewGroup, childViewStates: SparseArray<Parcelable>) {
        viewGroup.children.forEach { childView -> childView.restoreHierarchyState(childViewStates) }
    }

    /**
     * Each child writes into the same SparseArray through saveHierarchyState, so the states of all
     * children end up in one array.
     */
    private fun saveChildViewStates(viewGroup: ViewGroup): SparseArray<Parcelable> = SparseArray<Parcelable>().apply {
        viewGroup.children.forEach { childView -> childView.saveHierarchyState(this) }
    }

    /**
     * Falls back to the vpn_empty colour when the attribute is absent; recycle runs in finally so
     * the TypedArray is released even if reading fails.
     */
    init {
        val theme: Resources.Theme = context.theme
        theme.obtainStyledAttributes(attrs, R.styleable.VpnSignalLevelView, defStyleAttr, 0).apply {
            try {
                emptyColor = getColor(
                    R.styleable.VpnSignalLevelView_emptyColor, color(
                        com.apps.fatal.common_ui.R.color.vpn_empty
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    companion object {
        private const val SUPER_STATE_KEY = "SUPER_STATE_KEY_S"
        private const val SPARSE_STATE_KEY = "SPARSE_STATE_KEY_SIGNAL"
        /**
         * Lower values mean a stronger signal. For example, 30 gives High, 75 gives Medium and 150
         * gives Low, while null (mapped to -1), 0 or any negative value gives NotRespond.
         */
        fun levelForTtl(ttl: Int?): Level {
            val intTtl = ttl ?: -1

            return when {
                intTtl in 1..50 -> Level.High
                intTtl in 51..100 -> Level.Medium
                intTtl > 100 -> Level.Low
                else -> Level.NotRespond
            }
        }
    }
}
