/*
 * Only one read-write property is required; implementers choose how a change is shown.
 */
package com.apps.fatal.common_ui.recycler

/**
 * An adapter whose rows can switch to select mode; BaseViewHolder treats every touch as a
 * selection hotspot while inSelectMode is true.
 */
interface SelectableRecyclerAdapter {
    var inSelectMode: Boolean
}
