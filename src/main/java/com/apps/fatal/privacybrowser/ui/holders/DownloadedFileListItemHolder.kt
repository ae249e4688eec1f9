/*
 * Binds one downloaded-file row in a multiselect list. A full bind fills the title, icon, size and
 * selection state and wires the more button, while a payload bind refreshes only the parts named
 * by the changes. Every tap leaves through onAction, so the holder itself never opens a file or a
 * menu.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.apps.fatal.common_domain.fileSizeRepresentation
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.databinding.DownloadedFileListItemBinding
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

class DownloadedFileListItemHolder(private val binding: DownloadedFileListItemBinding) :
    BaseViewHolder(binding) {
    companion object {
        /**
         * Builds the holder through the base inflate helper, passing the holder constructor and
         * the binding's inflate function.
         */
        fun inflate(parent: ViewGroup): DownloadedFileListItemHolder {
            return parent.inflate(::DownloadedFileListItemHolder, DownloadedFileListItemBinding::inflate)
        }
    }

    /**
     * The views are read from the binding on each access rather than stored, so the binding is the
     * holder's only view state.
     */
    private val cardView: MaterialCardView get() = binding.cardView
    private val iconView: FileIconView get() = binding.iconView
    private val titleView: AppCompatTextView get() = binding.titleView
    private val sizeView: AppCompatTextView get() = binding.sizeView
    private val moreButton: AppCompatImageButton get() = binding.moreBtn
    private val selectorView: MaterialCheckBox get() = binding.selectorView

    override fun bindMultiselect(
        entry: Entry<*>,
        isSelected: Boolean,
        isInitSelect: Boolean
    ) {
        // The base bind runs first, and an entry of any other type then leaves the views as the
        // base left them.
        super.bindMultiselect(entry, isSelected, isInitSelect)
        if (entry !is DownloadedFileListItem)
            return
        updateTitle(entry)
        updateIcon(entry)
        updateSize(entry)
        bind(entry)
        updateSelectionMode(entry, isSelected)

        // This listener is set only on a full bind, so a payload update keeps whichever listener
        // the last full bind attached.
        moreButton.setThrottledOnClickListener {
            onAction(DownloadedFileListItem.Action.OpenMoreMenu(moreButton))
        }
    }

    override fun bindMultiselect(
        entry: Entry<*>,
        isSelected: Boolean,
        isInitSelect: Boolean,
        payloads: List<Any>
    ) {
        if (entry !is DownloadedFileListItem) return
        // A null result hands the payloads to the base class. Otherwise each listed change updates
        // only its own view; a Size change, for example, rewrites just the size text.
        val changes = DownloadedFileListItem.Payload.getChanges(payloads)
        if (changes == null) {
            super.bindMultiselect(entry, isSelected, isInitSelect, payloads)
            return
        }
        changes.forEach { change ->
            when (change) {
                DownloadedFileListItem.Payload.Title -> updateTitle(entry)
                DownloadedFileListItem.Payload.Icon -> updateIcon(entry)
                DownloadedFileListItem.Payload.Size -> updateSize(entry)
                DownloadedFileListItem.Payload.SelectMode -> updateSelectionMode(entry, isSelected)
            }
        }
    }

    private fun updateTitle(data: DownloadedFileListItem) {
        titleView.text = data.title
    }

    private fun updateIcon(data: DownloadedFileListItem) {
        iconView.data = data.iconData
    }

    private fun updateSize(data: DownloadedFileListItem) {
        // A missing size shows as a dash, and a known size goes through fileSizeRepresentation to
        // become display text.
        val size = data.size?.let {
            fileSizeRepresentation(it)
        } ?: "-"
        sizeView.text = size
    }

    private fun updateSelectionMode(data: DownloadedFileListItem, isSelected: Boolean) {
        if (data.inSelectMode) {
            selectorView.visible()
            moreButton.gone()
            selectorView.isChecked = isSelected
            // Clearing the card listener stops a tap from opening the file while rows are being
            // selected; the checkbox mirrors isSelected instead.
            cardView.setOnClickListener(null)
        } else {
            selectorView.gone()
            moreButton.visible()
            cardView.setThrottledOnClickListener {
                onAction(DownloadedFileListItem.Action.Open)
            }
        }
    }
}
