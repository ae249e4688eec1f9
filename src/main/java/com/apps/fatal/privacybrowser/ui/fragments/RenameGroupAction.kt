/*
 * Renames the group to the entered title, skipping the view model call when the title is
 * unchanged.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.app_domain.repositories.entities.GroupEntity

class RenameGroupAction(
    private val group: GroupEntity,
    private val fragment: TabsFragment
) : (String) -> Unit {

    override fun invoke(title: String) {
        if (title != group.title) {
            fragment.viewModel.renameGroup(group.id, title)
        }
    }

}
