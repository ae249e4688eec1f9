/*
 * Function object that maps an opened-tab entity to its visible URL through getVisibleUrl, or to
 * null when the entity is null.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.privacybrowser.common.extension.getVisibleUrl

object VisibleUrlSelector : (OpenedTabEntity?) -> String? {

    override fun invoke(entity: OpenedTabEntity?): String? {
        return entity?.getVisibleUrl()
    }

}
