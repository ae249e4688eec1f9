/*
 * When invoked, puts the stored adapter back on the recycler; a null adapter leaves it with none.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.recyclerview.widget.RecyclerView

class ClearAndHideRecyclerAction(
    private val recycler: RecyclerView,
    private val prevConcatAdapter: RecyclerView.Adapter<*>?
) : () -> Unit {

    override fun invoke() {
        recycler.adapter = prevConcatAdapter
    }

}
