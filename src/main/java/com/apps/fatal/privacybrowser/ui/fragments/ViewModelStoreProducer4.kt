/*
 * Returns the host activity's view-model store, so view models are scoped to the activity, not the
 * fragment.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer4(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
