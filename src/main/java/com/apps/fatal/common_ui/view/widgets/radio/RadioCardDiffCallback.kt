/*
 * areContentsTheSame relies on RadioCardOption.equals, so a field that equals ignores never
 * triggers a rebind.
 */
package com.apps.fatal.common_ui.view.widgets.radio

import androidx.recyclerview.widget.DiffUtil

/**
 * Cards are the same item when their ids match; any other change in the option rebinds the card.
 */
class RadioCardDiffCallback : DiffUtil.ItemCallback<RadioCardOption>() {
    override fun areItemsTheSame(oldItem: RadioCardOption, newItem: RadioCardOption) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RadioCardOption, newItem: RadioCardOption) =
        oldItem == newItem
}
