/*
 * Binds a TabsNewItem to its card: visibility comes from isHidden, the label from text, and a
 * click reports TabsNewItem.Action.Click through onAction.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.databinding.TabsNewItemViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class TabsNewItemHolder(
    private val binding: TabsNewItemViewBinding
) : BaseViewHolder(binding) {

    /**
     * These getters read through the binding on each access and do not cache the views.
     */
    private val cardView: MaterialCardView get() = binding.cardView
    private val labelView: MaterialTextView get() = binding.labelView

    companion object {
        fun inflate(parent: ViewGroup): TabsNewItemHolder {
            return parent.inflate(
                ::TabsNewItemHolder,
                TabsNewItemViewBinding::inflate
            )
        }
    }

    override fun bind(entry: Entry<*>) {
        // Entries of any other type are ignored, and the views are left untouched.
        val item = entry as? TabsNewItem ?: return
        // INVISIBLE, rather than GONE, hides the card but keeps its space in the layout.
        cardView.visibility = if (item.isHidden) View.INVISIBLE else View.VISIBLE
        labelView.text = item.text
        // The click listener is set again on every bind.
        cardView.setThrottledOnClickListener {
            onAction(TabsNewItem.Action.Click)
        }
    }
}
