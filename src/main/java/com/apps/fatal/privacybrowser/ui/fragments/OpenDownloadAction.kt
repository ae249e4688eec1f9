/*
 * No-argument action that opens a downloaded file's local URI with its recorded MIME type, using
 * the fragment's activity, which requireActivity demands be attached.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.privacybrowser.common.openLocalUri

internal class OpenDownloadAction(
    private val entity: DownloadsHelper.DownloadEntity,
    private val fragment: TabFragment
) : () -> Unit {
    override fun invoke() {
        entity.uri.openLocalUri(fragment.requireActivity(), entity.mimeType)
    }
}
