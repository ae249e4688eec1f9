/*
 * Shows a list of selectable cards with a single selection: each card click comes back to
 * handleSelection, which rebuilds the list, resubmits it for diffing and then notifies the caller.
 */
package com.apps.fatal.common_ui.view.widgets.radio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.apps.fatal.common_ui.R

// Адаптер для списка карточек с переключателями
class RadioCardAdapter(
    private val onOptionSelected: (RadioCardOption) -> Unit
) : ListAdapter<RadioCardOption, RadioCardViewHolder>(RadioCardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_radio_card, parent, false)
        return RadioCardViewHolder(view, ::handleSelection)
    }

    override fun onBindViewHolder(holder: RadioCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun handleSelection(selected: RadioCardOption) {
        // Selection is by id, so every option sharing the clicked id becomes selected and all
        // others are cleared.
        val updated = currentList.map {
            it.copy(isSelected = it.id == selected.id)
        }

        submitList(updated)
        onOptionSelected(selected)
    }
}
