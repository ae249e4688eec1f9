/*
 * Adds one required id property to Entry for adapters that key their rows by id.
 */
package com.apps.fatal.common_ui.recycler

/**
 * Entry with an id that stays the same for one item across list updates, as adapters with stable
 * ids need.
 */
abstract class StableIdEntry<T : BaseViewHolder> : Entry<T>() {
    abstract val stableId: Long
}
