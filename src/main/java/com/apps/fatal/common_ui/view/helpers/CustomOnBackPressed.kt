/*
 * Intercepts back presses and forwards them to a handler supplied later through setHandler. It is
 * registered against a fragment's view lifecycle and switched on or off as the fragment is shown
 * or hidden.
 */
package com.apps.fatal.common_ui.view.helpers

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import timber.log.Timber

class CustomOnBackPressed(
    enabled: Boolean = true
) : OnBackPressedCallback(enabled) {

    private var handler: (() -> Unit)? = null

    override fun handleOnBackPressed() {
        Timber.v("handleOnBackPressed()")
        // With no handler set, an enabled callback still consumes the back press and nothing
        // happens.
        handler?.invoke()
    }

    fun setHandler(handler: () -> Unit) {
        this.handler = handler
    }

    fun attach(fragment: Fragment) {
        // Requires the fragment's view to exist, since viewLifecycleOwner throws otherwise. The
        // dispatcher drops this callback when that view is destroyed.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner, this
        )
    }

    fun onFragmentVisible() {
        isEnabled = true
    }

    fun onFragmentHidden() {
        isEnabled = false
    }
}
