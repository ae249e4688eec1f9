package com.apps.fatal.privacybrowser.common.preview_tools

/**
 * A request for a stored preview: url is the key the preview was saved under (a tab id), sizeHint
 * the smallest width in pixels the caller needs.
 */
data class ImageLoadRequest(
    val url: String,
    val sizeHint: Int,
)
