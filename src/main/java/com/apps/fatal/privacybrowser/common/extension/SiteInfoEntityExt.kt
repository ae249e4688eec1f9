/*
 * An explicit allow wins even over a block; an explicit block denies; otherwise the permission's
 * default applies.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.app_domain.repositories.entities.SitePermission

fun SiteInfoEntity.isPermissionAllowed(permission: SitePermission) =
    allowedPermissions.contains(permission.value) ||
            !blockedPermissions.contains(permission.value) &&
            permission.isAllowedByDefault
