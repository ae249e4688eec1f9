/*
 * No-argument action that converts a stored tab's URL string with toUrl and navigates the tab
 * fragment there.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.url.toUrl

internal class OpenTabUrlAction(
    private val fragment: TabFragment,
    private val entity: TabEntity
) : () -> Unit {
    override fun invoke() {
        fragment.goToUrl(entity.url.toUrl())
    }
}
