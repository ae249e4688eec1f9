/*
 * Holds the state of the clear-browsing-data screen: the chosen time range and the chosen data
 * categories, each in a state flow the screen can observe and change. clearHistory reads both when
 * it runs and launches one coroutine in viewModelScope. That coroutine runs each chosen cleanup
 * step in a fixed order: history, bookmarks, cookies, storage and cache, credentials, then site
 * info. Observers learn that the run is done through the HistoryCleared event.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.ui.viewmodels.common.createPresetBookmarks
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import javax.inject.Inject

class ClearHistoryViewModel @Inject constructor(
    private val tabsRepository: TabsRepository,
    private val autofillRepository: AutofillRepository,
    private val openedTabsManager: OpenedTabsManager,
) : BaseViewModel() {

    enum class ClearSettings {
        HISTORY, COOKIES, IMAGES_AND_OTHER, SITES_WITH_PASSWORDS, AUTO_FILL_DATA, SITES_SETTINGS, BOOKMARKS
    }

    enum class ClearRange(val index: Int) {
        LAST_HOUR(0), LAST_24_HOURS(1), LAST_4_WEEKS(2), ALL_TIME(3);

        companion object {
            /**
             * An index that matches no entry falls back to LAST_HOUR, so getByIndex(7) returns
             * LAST_HOUR.
             */
            fun getByIndex(index: Int) = entries.firstOrNull { it.index == index } ?: LAST_HOUR
        }
    }

    val clearRange = MutableStateFlow(ClearRange.LAST_HOUR)
    val settingsPicked = MutableStateFlow(
        listOf(
            ClearSettings.HISTORY,
            ClearSettings.COOKIES,
            ClearSettings.IMAGES_AND_OTHER
        )
    )
    val historyFlow: Flow<List<TabEntity>>
        get() = tabsRepository.getHistoryFlow()
    var historyCountStable: Int? = 0

    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    fun changeSettings(setting: ClearSettings, state: Boolean) {
        // A setting switched on is appended at the end of the list, so the list keeps the order in
        // which settings were enabled.
        settingsPicked.value = if (!state) {
            settingsPicked.value.toMutableList() - setting
        } else {
            settingsPicked.value.toMutableList() + setting
        }
    }

    /**
     * The cutoff is computed from the current time when called, as epoch milliseconds; at 12:00,
     * LAST_HOUR yields the millis for 11:00. ALL_TIME gives null instead of a cutoff.
     */
    private fun getTimeRange(): Long? = when (clearRange.value) {
        ClearRange.LAST_HOUR -> DateTime().minusHours(1).toDate().time
        ClearRange.LAST_24_HOURS -> DateTime().minusDays(1).toDate().time
        ClearRange.LAST_4_WEEKS -> DateTime().minusWeeks(4).toDate().time
        ClearRange.ALL_TIME -> null
    }

    /**
     * Steps run one after another inside the coroutine, and settingsPicked is read again at each
     * check. The returned Job lets a caller wait for or cancel the whole run.
     */
    fun clearHistory(): Job = viewModelScope.launch {
        if (settingsPicked.value.contains(ClearSettings.HISTORY)) {
            tabsRepository.clearHistory(getTimeRange())
        }
        if (settingsPicked.value.contains(ClearSettings.BOOKMARKS)) {
            tabsRepository.clearBookmarks()
            // Bookmarks are recreated from the presets right after the wipe, so this option never
            // leaves the bookmark list empty.
            tabsRepository.createPresetBookmarks()
        }
        if (settingsPicked.value.contains(ClearSettings.COOKIES)) {
            CookieManager.getInstance().removeAllCookie()
            // Passing null means no callback is told when the session cookies are gone.
            CookieManager.getInstance().removeSessionCookies(null)
        }
        if (settingsPicked.value.contains(ClearSettings.IMAGES_AND_OTHER)) {
            WebStorage.getInstance().deleteAllData()
            openedTabsManager.getCurrentTabBrowserView()?.clearCache(false)
            openedTabsManager.browserPreviews.clearThumbnails()
        }
        // Either of these two settings deletes every stored credential, one host at a time. The
        // hosts come from a single snapshot that first() takes from the flow.
        if (settingsPicked.value.contains(ClearSettings.SITES_WITH_PASSWORDS) ||
            settingsPicked.value.contains(ClearSettings.AUTO_FILL_DATA)
        ) {
            autofillRepository.getFlow().first().forEach { autofillRepository.deleteCredentials(it.host) }
        }
        if (settingsPicked.value.contains(ClearSettings.SITES_SETTINGS)) {
            // first() takes the site info list as it is now, and removal then runs host by host.
            tabsRepository.getInfoFlow().first().forEach { tabsRepository.removeSiteInfo(it.host) }
        }
        // Sent only after every step finishes. With no replay, an emission while nobody is
        // collecting is lost.
        _events.emit(Event.HistoryCleared)
    }

    sealed class Event {
        data object HistoryCleared : Event()
    }
}
