/*
 * Holds the recycler entries shown together in one row.
 */
package com.apps.fatal.privacybrowser.ui.holders

import com.apps.fatal.common_ui.recycler.Entry

data class RowData(
    val entries: List<Entry<*>>,
)
