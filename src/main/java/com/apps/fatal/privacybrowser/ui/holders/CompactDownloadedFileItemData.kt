/*
 * Holds a downloaded file's title and icon data, and its equality compares both fields.
 */
package com.apps.fatal.privacybrowser.ui.holders

import com.apps.fatal.privacybrowser.ui.widgets.FileIconView

data class CompactDownloadedFileItemData(
	val title: String,
	val iconData: FileIconView.Data
)
