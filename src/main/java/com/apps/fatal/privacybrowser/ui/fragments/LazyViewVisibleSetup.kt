/*
 * Wraps an optional binding setup so the root view is made visible first, then the setup runs if
 * present.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_ui.visible

private class LazyViewVisibleSetup(private val setup: ((ViewBinding) -> Unit)?) : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {
        binding.root.visible()
        setup?.invoke(binding)
    }
}
