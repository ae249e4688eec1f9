/*
 * Fills one inflated card with an option's texts and checked state, and reports clicks on the
 * whole card to the callback the adapter supplies.
 */
package com.apps.fatal.common_ui.view.widgets.radio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.R
import com.google.android.material.radiobutton.MaterialRadioButton

// ViewHolder для отображения одной карточки
class RadioCardViewHolder(
    itemView: View,
    private val onSelected: (RadioCardOption) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.titleText)!!
    private val subtitleText: TextView = itemView.findViewById(R.id.subtitleText)!!
    private val radioButton: MaterialRadioButton = itemView.findViewById(R.id.radioButton)!!

    // Заполняет карточку данными и ставит слушатель клика
    fun bind(option: RadioCardOption) {
        titleText.text = option.title
        subtitleText.text = option.subtitle
        radioButton.isChecked = option.isSelected

        // The listener is replaced on each bind, so a recycled view reports the option bound last;
        // the radio button only changes once the adapter resubmits the list.
        itemView.setOnClickListener {
            onSelected(option)
        }
    }
}
