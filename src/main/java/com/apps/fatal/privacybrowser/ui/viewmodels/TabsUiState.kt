package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment.ViewMode

// Immutable state snapshot the tabs screen renders.
data class TabsUiState(
    val currentViewMode: ViewMode = ViewMode.MAIN,
    val isInSelectionMode: Boolean = false,
    val isInSearchMode: Boolean = false,
    val currentTabId: String? = null,
    val currentGroupId: Int? = null,
    val tabs: List<OpenedTabEntity> = emptyList(),
    val groups: List<GroupEntity> = emptyList(),
    val searchQuery: String? = null,
) {
    /**
     * Derived on each read from currentViewMode, so it never disagrees with it; GROUPS and GROUP
     * are separate modes.
     */
    val isGroupListView: Boolean get() = currentViewMode == ViewMode.GROUPS

    val isGroupView: Boolean get() = currentViewMode == ViewMode.GROUP

    // The default and incognito type codes are not real groups, so they resolve to no group.
    val currentGroup: GroupEntity? get() = currentGroupId?.let { requested ->
        if (requested == OpenedTabType.DEFAULT.code || requested == OpenedTabType.INCOGNITO.code) {
            // Checked before the lookup, so a group whose id equals one of these codes is never
            // returned.
            null
        } else {
            // Also null when the id matches no loaded group, so callers must handle a stale or not
            // yet loaded id.
            groups.firstOrNull { it.id == requested }
        }
    }

    // Like toString, but logs only the sizes of the tab and group lists.
    fun logSummary(): String = "TabsUiState(" +
        "currentViewMode=$currentViewMode, " +
        "isInSelectionMode=$isInSelectionMode, " +
        "isInSearchMode=$isInSearchMode, " +
        "currentTabId=$currentTabId, " +
        "currentGroupId=$currentGroupId, " +
        "tabsCount=${tabs.size}, " +
        "groupsCount=${groups.size}, " +
        "searchQuery=$searchQuery" +
        ")"
}
