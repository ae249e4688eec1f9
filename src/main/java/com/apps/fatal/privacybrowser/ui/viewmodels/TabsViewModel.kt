/*
 * Drives the tabs screen: it keeps a TabsUiState flow, a one-shot scroll target and an event
 * stream, and rebuilds the state through refresh whenever the groups, the current group, the tab
 * count or the current tab change. Commands go to OpenedTabsManager and GroupsRepository and then
 * call refresh, so the state is recomputed from those sources rather than patched. Group list
 * changes are mirrored in allGroups before the repository flow catches up. refresh derives the
 * shown mode from the current group code, except that GROUPS sticks until another mode is chosen.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.GroupsRepository
import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.pluralsFormat
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment.ViewMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The tabs screen. Outside the groups list, the view mode follows the current group of
 * OpenedTabsManager (default, incognito or a custom group), and switching the mode switches that
 * group, so new tabs land where the user looks.
 */
class TabsViewModel @Inject constructor(
    private val groupsRepository: GroupsRepository,
    private val openedTabsManager: OpenedTabsManager,
) : BaseViewModel() {

    sealed class Event {
        data class GroupCreated(val title: String) : Event()
        data class OpenCreatedTab(val tabId: String) : Event()
    }

    enum class AfterCreateTabAction {
        OPEN_TAB,
        SCROLL_TO_TAB,
    }

    private val _uiState = MutableStateFlow(TabsUiState())
    val uiState: StateFlow<TabsUiState> = _uiState.asStateFlow()

    /**
     * A tab id, or a group id as text in the groups list; reset by resetScrollSignal.
     */
    private val _scrollToItemId = MutableStateFlow<String?>(null)
    val scrollToItemId: StateFlow<String?> = _scrollToItemId.asStateFlow()

    /**
     * The extra buffer lets tryEmit in afterCreateTab succeed without a waiting collector for up
     * to 8 pending events; past that, tryEmit returns false without emitting.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 8)
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Local copy of the repository's groups, set by the collector and edited in createGroup and
     * removeGroup so the list changes before the repository flow brings the change.
     */
    private var allGroups: List<GroupEntity> = emptyList()

    /**
     * Read anew on every access from the manager's flow, so it sees a group switch made earlier in
     * the same call.
     */
    private val currentGroupCode: Int get() = openedTabsManager.getCurrentGroupFlow().value

    /**
     * Four collectors, each calling refresh, so a change in any source rebuilds the whole state;
     * they run until viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            groupsRepository.getGroups().collect {
                allGroups = it
                refresh()
            }
        }
        viewModelScope.launch { openedTabsManager.getCurrentGroupFlow().collect { refresh() } }
        viewModelScope.launch { openedTabsManager.tabsCountFlow.collect { refresh() } }
        viewModelScope.launch { openedTabsManager.getCurrentTabLiveData().asFlow().collect { refresh() } }
    }

    /**
     * Only MAIN and INCOGNITO switch the manager's current group; GROUPS and GROUP leave it as is,
     * because openGroup has already switched it before calling here.
     */
    fun changeViewMode(mode: ViewMode) {
        Timber.v("changeViewMode($mode)")
        when (mode) {
            ViewMode.MAIN -> openedTabsManager.changeCurrentGroup(OpenedTabType.DEFAULT.code)
            ViewMode.INCOGNITO -> openedTabsManager.changeCurrentGroup(OpenedTabType.INCOGNITO.code)
            ViewMode.GROUPS, ViewMode.GROUP -> {}
        }
        // GROUP stays only while the current group is a custom one; otherwise the list opens.
        val newMode = if (mode == ViewMode.GROUP && OpenedTabType.getByCode(currentGroupCode) != null) {
            ViewMode.GROUPS
        } else {
            mode
        }
        // Any mode change also leaves selection and search and clears the query.
        _uiState.update {
            it.copy(currentViewMode = newMode, isInSelectionMode = false, isInSearchMode = false, searchQuery = null)
        }
        // refresh recomputes the mode from the current group code, so for every mode except GROUPS
        // the stored mode ends up following the group, not newMode.
        refresh()
    }

    /**
     * The group switch must come first: changeViewMode reads the current code to choose between
     * GROUP and GROUPS.
     */
    fun openGroup(groupId: Int) {
        openedTabsManager.changeCurrentGroup(groupId)
        changeViewMode(ViewMode.GROUP)
    }

    fun openGroupsList() {
        changeViewMode(ViewMode.GROUPS)
    }

    fun enterSelectionMode() {
        Timber.v("enterSelectionMode()")
        // The groups list has no selection.
        if (_uiState.value.isGroupListView) return
        _uiState.update { it.copy(isInSelectionMode = true) }
    }

    fun exitSelectionMode() {
        Timber.v("exitSelectionMode()")
        _uiState.update { it.copy(isInSelectionMode = false) }
    }

    fun enterSearchMode() {
        Timber.v("enterSearchMode()")
        // Starting search leaves selection and sets an empty query, which refresh treats as no
        // filter.
        _uiState.update { it.copy(isInSearchMode = true, isInSelectionMode = false, searchQuery = "") }
        refresh()
    }

    fun exitSearchMode() {
        Timber.v("exitSearchMode()")
        _uiState.update { it.copy(isInSearchMode = false, searchQuery = null) }
        refresh()
    }

    fun onSearchQueryChanged(query: String) {
        // The search bar also reports the cleared input after search mode ended.
        if (!_uiState.value.isInSearchMode) return
        _uiState.update { it.copy(searchQuery = query) }
        refresh()
    }

    fun resetScrollSignal() {
        _scrollToItemId.value = null
    }

    /**
     * A null tab from the manager makes afterCreateTab return without refreshing or signalling.
     */
    fun createNewTabInCurrentGroup(action: AfterCreateTabAction) {
        // The groups list has no group of its own: the tab goes to the current group.
        afterCreateTab(openedTabsManager.createTab(null, null), action)
    }

    fun createNewIncognitoTab(action: AfterCreateTabAction) {
        afterCreateTab(openedTabsManager.createPrivateTab(null, null), action)
    }

    /**
     * Refreshes before signalling, so the new tab is already in the list when the screen opens it
     * or scrolls to it.
     */
    private fun afterCreateTab(tab: OpenedTabEntity?, action: AfterCreateTabAction) {
        Timber.v("afterCreateTab(${tab?.id}, $action)")
        tab ?: return
        refresh()
        when (action) {
            // tryEmit because this runs outside a coroutine; it depends on the extra buffer
            // capacity.
            AfterCreateTabAction.OPEN_TAB -> _events.tryEmit(Event.OpenCreatedTab(tab.id))
            AfterCreateTabAction.SCROLL_TO_TAB -> _scrollToItemId.value = tab.id
        }
    }

    fun closeTab(tid: String) {
        openedTabsManager.closeTab(tid)
        refresh()
    }

    fun closeTabs(tids: List<String>) {
        openedTabsManager.closeMultipleTabs(tids)
        refresh()
    }

    /**
     * Asks the manager directly rather than the filtered uiState, so an active search does not
     * change the answer.
     */
    fun hasTabsInGroup(groupId: Int): Boolean = openedTabsManager.getTabsFilteredByGroup(groupId).isNotEmpty()

    /**
     * The default name of a new group, telling how many tabs go into it.
     */
    fun generateGroupName(tabsCount: Int): String {
        val name = string(R.string.tabs_group_default_name)
        // With 3 tabs this gives the default name followed by the plural text for 3 in brackets;
        // with 0 or a negative count, only the name.
        return if (tabsCount > 0) "$name (${pluralsFormat(R.plurals.tabs_count, tabsCount)})" else name
    }

    /**
     * Creates a group holding the given tabs, or an empty group for null.
     */
    fun createGroup(title: String, tids: List<String>?) {
        viewModelScope.launch {
            // Suspends until the repository returns the stored group, whose id and title are used
            // below.
            val group = groupsRepository.createGroup(title)
            // Shown at once, without waiting for the repository flow to bring it.
            if (allGroups.none { it.id == group.id }) allGroups = allGroups + group
            if (tids != null) {
                // Tabs given means they came from selection mode, which is then left; an empty
                // group created from the groups list instead becomes the scroll target, by its id
                // as text.
                openedTabsManager.moveTabsToGroup(tids, group.id)
                exitSelectionMode()
            } else if (_uiState.value.isGroupListView) {
                _scrollToItemId.value = group.id.toString()
            }
            refresh()
            // emit suspends when the buffer is full instead of giving up as tryEmit would, so this
            // event is always delivered to the flow.
            _events.emit(Event.GroupCreated(group.title))
        }
    }

    fun renameGroup(groupId: Int, title: String) {
        // Nothing updates allGroups here, so the new title shows only once the groups collector
        // receives it.
        viewModelScope.launch { groupsRepository.renameGroup(groupId, title) }
    }

    /**
     * Closes the group's tabs with it.
     */
    fun deleteGroup(groupId: Int) {
        // Tabs are closed first, while the manager still lists them under the group id.
        openedTabsManager.closeMultipleTabs(openedTabsManager.getTabsFilteredByGroup(groupId).map { it.id })
        removeGroup(groupId)
    }

    /**
     * Moves the tabs back to the default tabs.
     */
    fun ungroupTabs(tids: List<String>) {
        viewModelScope.launch {
            // Inside a coroutine, so moveTabsToGroup may suspend; refresh runs once it returns.
            openedTabsManager.moveTabsToGroup(tids, OpenedTabType.DEFAULT.code)
            refresh()
        }
    }

    fun ungroupTabsAndDeleteGroup(groupId: Int) {
        viewModelScope.launch {
            // The group's tab list is read before moving, so every tab in it goes to the default
            // group before removeGroup runs.
            openedTabsManager.moveTabsToGroup(
                openedTabsManager.getTabsFilteredByGroup(groupId).map { it.id },
                OpenedTabType.DEFAULT.code
            )
            removeGroup(groupId)
        }
    }

    private fun removeGroup(groupId: Int) {
        // A deleted group can't stay current: new tabs would go into it.
        if (currentGroupCode == groupId) {
            openedTabsManager.changeCurrentGroup(OpenedTabType.DEFAULT.code)
            // Only the single-group view has to be left; the groups list stays as it is.
            if (_uiState.value.isGroupView) changeViewMode(ViewMode.GROUPS)
        }
        // Dropped locally at once while the repository deletion runs later in its own coroutine,
        // so the refresh below already omits the group.
        allGroups = allGroups.filter { it.id != groupId }
        viewModelScope.launch { groupsRepository.removeGroup(groupId) }
        refresh()
    }

    private fun refresh() {
        // Everything is computed inside update from the state passed in; MutableStateFlow.update
        // retries the lambda on a concurrent change instead of overwriting it.
        _uiState.update { state ->
            val groupCode = currentGroupCode
            // GROUPS is the only mode kept from the state; the others follow the group code: the
            // DEFAULT code gives MAIN, the INCOGNITO code gives INCOGNITO, and any other code,
            // such as a group id 7, gives GROUP.
            val viewMode = if (state.currentViewMode == ViewMode.GROUPS) {
                ViewMode.GROUPS
            } else {
                when (groupCode) {
                    OpenedTabType.DEFAULT.code -> ViewMode.MAIN
                    OpenedTabType.INCOGNITO.code -> ViewMode.INCOGNITO
                    else -> ViewMode.GROUP
                }
            }
            // A blank query, or any query outside search mode, becomes null, meaning no filter: "
            // ab " searches for "ab", while "   " shows everything.
            val query = state.searchQuery?.trim()?.takeIf { state.isInSearchMode && it.isNotEmpty() }
            state.copy(
                currentViewMode = viewMode,
                currentTabId = openedTabsManager.getCurrentTabLiveData().value?.id,
                currentGroupId = groupCode,
                tabs = if (viewMode == ViewMode.GROUPS) {
                    emptyList()
                } else {
                    // In the groups list no tabs are shown; otherwise the current group's tabs
                    // pass through the query filter, and the groups below are filtered by title
                    // with the same query.
                    openedTabsManager.getTabsFilteredByGroup(groupCode).filter { it.matches(query) }
                },
                groups = allGroups.filter { query == null || it.title.contains(query, ignoreCase = true) },
            )
        }
    }

    /**
     * A tab matches on its title or on the user-friendly form of its url, both ignoring case; a
     * tab with a null url can match only through its title.
     */
    private fun OpenedTabEntity.matches(query: String?): Boolean =
        query == null ||
            title.contains(query, ignoreCase = true) ||
            url?.getUserFriendlyString()?.contains(query, ignoreCase = true) == true
}
