/*
 * Two-state on/off flag that each Entry holds.
 */
package com.apps.fatal.common_ui.recycler

sealed interface EntryFlag {
    object TurnedOn : EntryFlag
    object TurnedOff : EntryFlag
}
