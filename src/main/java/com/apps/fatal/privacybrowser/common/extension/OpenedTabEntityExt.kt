/*
 * Derives display facts for an opened tab from its nullable url, its type code and its title.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.string
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.data.models.url.isExternal
import com.apps.fatal.data.models.url.isHome
import com.apps.fatal.data.models.url.isVisibleForUser
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R

/**
 * A null url counts as not external.
 */
fun OpenedTabEntity.getHasExternalUrl() =
    (url?.let {
        it.isExternal()
    } ?: false)


/**
 * Returns null when the url is missing or is not meant to be shown to the user.
 */
fun OpenedTabEntity.getVisibleUrl() =
    url?.let {
        if (it.isVisibleForUser())
            it.toUrl()
        else
            null
    }

val OpenedTabEntity.isHome: Boolean
    get() = url?.isHome() ?: false

val OpenedTabEntity.isIncognito: Boolean
    get() = type == OpenedTabType.INCOGNITO.code

/**
 * Home tabs always show the new-tab label. Otherwise an empty title falls back to a friendly form
 * of the url, which is null when the url is null.
 */
fun OpenedTabEntity.getTabTitle(): String? = if (isHome) string(R.string.new_tab)
else if (title.isEmpty()) {
    url?.getUserFriendlyString()
} else title
