/*
 * Runs once an open animation ends: it clears the fragment's animating flag first, then opens the
 * captured tab.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity

class OpenTabAfterAnimation(private val fragment: TabsFragment, private val tab: OpenedTabEntity) : () -> Unit {

    override fun invoke() {
        fragment.isAnimating = false
        fragment.openTab(tab.id, true)
    }

}
