/*
 * Holds the home tab's four display options and converts them between stored preference keys and a
 * data object. Values can be read once with a suspending load, or continuously as a flow of the
 * four keys turned into objects by fromMap. Each setter writes a single key and leaves any
 * existing instance unchanged.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.datastore.preferences.core.Preferences
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.HOME_TAB_BG_INDEX
import com.apps.fatal.common_domain.HOME_TAB_BOOKMARKS_ENABLED
import com.apps.fatal.common_domain.HOME_TAB_DOWNLOADS_ENABLED
import com.apps.fatal.common_domain.HOME_TAB_STATISTICS_ENABLED
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

data class HomePageSettings(
    var isStatEnabled: Boolean = true,
    var isBookmarksEnabled: Boolean = true,
    var isDownloadsEnabled: Boolean = true,
    var bgIndex: Int = 0
) {
    companion object {

        /**
         * A missing or non-true flag becomes false here, not the constructor's default of true. A
         * missing index becomes 0.
         */
        fun fromMap(map: Map<Preferences.Key<*>, Any>) = HomePageSettings(
            isStatEnabled = HOME_TAB_STATISTICS_ENABLED.valueFromMap(map) == true,
            isBookmarksEnabled = HOME_TAB_BOOKMARKS_ENABLED.valueFromMap(map) == true,
            isDownloadsEnabled = HOME_TAB_DOWNLOADS_ENABLED.valueFromMap(map) == true,
            bgIndex = HOME_TAB_BG_INDEX.valueFromMap(map) ?: 0
        )
        /**
         * Each key is read by its own call, so the four values are not taken as one snapshot.
         */
        suspend fun load() = HomePageSettings(
            isStatEnabled = HOME_TAB_STATISTICS_ENABLED.getValue() == true,
            isBookmarksEnabled = HOME_TAB_BOOKMARKS_ENABLED.getValue() == true,
            isDownloadsEnabled = HOME_TAB_DOWNLOADS_ENABLED.getValue() == true,
            bgIndex = HOME_TAB_BG_INDEX.getValue() ?: 0
        )

        /**
         * Each emitted map of these four keys becomes a new instance.
         */
        fun flow(): Flow<HomePageSettings> = GlobalStorage.getMultipleSettingsFlow(arrayOf(
            HOME_TAB_STATISTICS_ENABLED,
            HOME_TAB_BOOKMARKS_ENABLED,
            HOME_TAB_DOWNLOADS_ENABLED,
            HOME_TAB_BG_INDEX
        )).map {
            fromMap(it)
        }

        suspend fun setStatEnabled(enabled:Boolean) = coroutineScope {
            HOME_TAB_STATISTICS_ENABLED.edit(enabled)
        }

        suspend fun setBookmarksEnabled(enabled:Boolean) = coroutineScope {
            HOME_TAB_BOOKMARKS_ENABLED.edit(enabled)
        }

        suspend fun setDownloadsEnabled(enabled:Boolean) = coroutineScope {
            HOME_TAB_DOWNLOADS_ENABLED.edit(enabled)
        }

        suspend fun setBgIndex(index:Int) = coroutineScope {
            HOME_TAB_BG_INDEX.edit(index)
        }

    }
}
