/*
 * Defines three tabs with container tags; byName matches constant names (not tags) and returns
 * null when none match.
 */
package com.apps.fatal.privacybrowser

enum class Tab(val tag: String) {
    HOME("HomeTabFragment_container"),
    OPENED_TABS("TabsFragment_container"),
    MENU("MoreTabFragment_container") ;

    companion object {
        fun byName(name: String): Tab? {
            return entries.find { it.name == name }
        }
    }
}
