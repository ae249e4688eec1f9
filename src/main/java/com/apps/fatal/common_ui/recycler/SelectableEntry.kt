package com.apps.fatal.common_ui.recycler

/**
 * Entry that takes part in multi-selection: it is bound through BaseViewHolder.bindMultiselect,
 * unlike NonSelectEntry.
 */
abstract class SelectableEntry<T : BaseViewHolder> : StableIdEntry<T>()
