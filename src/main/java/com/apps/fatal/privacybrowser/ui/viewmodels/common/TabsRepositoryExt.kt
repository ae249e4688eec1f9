/*
 * Inserts every preset bookmark into the tabs repository, keyed by the preset's id and ordered by
 * its enum position.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels.common

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.privacybrowser.common.TIME_NOW

suspend fun TabsRepository.createPresetBookmarks() {
    // The time is read only once, and each entry subtracts its index from it, so entries 0, 1 and
    // 2 get t, t-1 and t-2.
    val timeNow = TIME_NOW
    PresetBookmark.entries.forEachIndexed { index, presetBookmark ->
        insertBookmark(
            tid = presetBookmark.id,
            tab = TabEntity(
                favicon = null,
                title = presetBookmark.title,
                createdAt = timeNow.minus(index),
                url = JetUrl(presetBookmark.url)
            ).apply {
                order = presetBookmark.ordinal
            }
        )
    }
}
