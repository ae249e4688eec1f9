/*
 * Classifies tab groups by comparing their id with OpenedTabType codes and picks the title to
 * display.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.string
import com.apps.fatal.privacybrowser.R

fun GroupEntity.isDefault() =
    this.id == OpenedTabType.DEFAULT.code

fun GroupEntity.isIncognito() =
    this.id == OpenedTabType.INCOGNITO.code

/**
 * Any id with no matching OpenedTabType counts as custom.
 */
fun GroupEntity.isCustom() =
    OpenedTabType.getByCode(this.id) == null



/**
 * An empty stored title falls back to a localized name chosen by the kind of group.
 */
fun GroupEntity.getGroupTitle(): String =
    title.ifEmpty {
        if (isDefault())
            string(R.string.tabs)
        else if (isIncognito())
            string(R.string.incognito)
        else
            string(R.string.tabs_group_default_name)
    }
