/*
 * Base supplies stableId through its constructor instead of an override.
 */
package com.apps.fatal.common_ui.recycler

abstract class NonSelectEntry<T : BaseViewHolder> : StableIdEntry<T>() {

    abstract class Base<T : BaseViewHolder>(
        override val stableId: Long
    ) : NonSelectEntry<T>()
}
