/*
 * Wraps the fragment's group creation as a no-argument callback.
 */
package com.apps.fatal.privacybrowser.ui.fragments

class CreateNewGroupAction(private val fragment: TabsFragment) : () -> Unit {

    override fun invoke() {
        fragment.createNewGroup()
    }

}
