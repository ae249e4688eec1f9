/*
 * Function object that maps an opened-tab entity to its id, or to null for a null entity.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity

object TabIdSelector : (OpenedTabEntity?) -> String? {

    override fun invoke(entity: OpenedTabEntity?): String? {
        return entity?.id
    }

}
