/*
 * Binds a downloaded image into a card with a selection checkbox overlay, keeping the selection
 * state on the entry rather than in the holder. Outside select mode the overlay is hidden, a tap
 * calls entry.onClick, and a long press marks the entry selected. In select mode the overlay is
 * shown, long press is removed, and each tap toggles the entry's selection. Every bind then syncs
 * the checkbox with entry.isSelected and reloads the image through Glide.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

class DownloadImageHolder constructor(parent: View):
    BaseViewHolder(parent) {

    private val icon = itemView.findViewById<ImageView>(R.id.img)
    private val container = itemView.findViewById<MaterialCardView>(R.id.container)
    private val selectContainer = itemView.findViewById<FrameLayout>(R.id.selectionContainer)
    private val check = itemView.findViewById<MaterialCheckBox>(R.id.select_check)

    override fun bindMultiselect(
        entry: Entry<*>,
        isSelected: Boolean,
        isInitSelect: Boolean
    ) {
        // The base handling runs first, even for entries of other types, which return right after
        // it.
        super.bindMultiselect(entry,isSelected,isInitSelect)
        if(entry !is DownloadImageListItem) return
        Log.e("khvkhfhg",entry.tag +" -- "+entry.inSelectMode )
        if(!entry.inSelectMode){
            selectContainer.gone()
            check.isChecked = false

            container.setOnClickListener {entry.onClick.invoke()}
            container.setOnLongClickListener {
                // A long press writes isSelected but leaves inSelectMode unchanged, so the
                // listeners stay in their normal-mode form until the entry is bound again.
                entry.isSelected =true
                if(entry.isSelected){
                    check.isChecked = true
                }else {
                    check.isChecked = false
                    icon.setImageDrawable(null)
                    loadGlide(entry.entity.uri)
                }
                return@setOnLongClickListener true
            }
        }else{
            selectContainer.visible()
            // Long press is cleared in select mode, so only taps change the selection there.
            container.setOnLongClickListener (null)
            container.setOnClickListener {
                // Toggles the stored state: false becomes true and checks the box, and a second
                // tap unchecks it and reloads the image.
                entry.isSelected = entry.isSelected.not()
                if(entry.isSelected){
                    check.isChecked=true
                }else {
                    check.isChecked = false
                    icon.setImageDrawable(null)
                    loadGlide(entry.entity.uri)
                }
            }

        }
        // Resyncs the checkbox on each bind because a recycled holder may still show the previous
        // entry's check state. Both branches reload the image.
        if(entry.isSelected.not()){
            check.isChecked = false
            loadGlide(entry.entity.uri)
        }else{
            loadGlide(entry.entity.uri)
            check.isChecked = true
        }


    }



    private fun loadGlide(uri: Uri){
        // Clears the old bitmap first, so a recycled card does not show the previous image while
        // Glide loads.
        icon.setImageBitmap(null)
        Glide.with(itemView.context).load(uri)
            .centerCrop()
            .into(icon)
    }
    companion object{
        /**
         * Inflated with attachToRoot false, leaving it to the RecyclerView to attach the item
         * view.
         */
        fun inflate(parent: ViewGroup) : DownloadImageHolder =
             DownloadImageHolder(
                 LayoutInflater.from(parent.context)
                     .inflate(R.layout.download_image_item, parent, false))
    }

}
