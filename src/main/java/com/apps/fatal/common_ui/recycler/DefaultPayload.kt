/*
 * Payload type that carries a new EntryFlag value for an entry.
 */
package com.apps.fatal.common_ui.recycler

interface DefaultPayload {
    data class FlagChanged(val flag: EntryFlag) : DefaultPayload
}
