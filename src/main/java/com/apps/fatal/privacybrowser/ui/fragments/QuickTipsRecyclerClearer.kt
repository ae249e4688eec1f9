/*
 * Action that detaches the quick-tips recycler's adapter in the error layout by setting it to
 * null.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.databinding.TabErrorCommonBinding

internal class QuickTipsRecyclerClearer(
    private val binding: TabErrorCommonBinding
) : () -> Unit {
    override fun invoke() {
        binding.quickTipsRecycler.adapter = null
    }
}
