// Part of the stand-in for io.github.edsuns:ad-filter (no registry here serves that library), written from this app's
// callers (AdBlocker.kt, DevToolsAdBlockFragment.kt): one filter list and the state of its download.
package io.github.edsuns.adfilter

enum class DownloadState {
    /** Never downloaded, or the last download finished. */
    NONE,
    ENQUEUED,
    DOWNLOADING,
    INSTALLING,
    FAILED,
    /** Not reached by this stand-in: nothing cancels a download. */
    CANCELLED,
}

data class Filter(
    val id: String,
    val name: String,
    val url: String,
    /** Rules of the installed list that the filter uses. */
    val filtersCount: Int = 0,
    /** When the installed list was downloaded (ms since the epoch), 0 if never. */
    val updateTime: Long = 0L,
    val downloadState: DownloadState = DownloadState.NONE,
) {
    fun hasDownloaded() = updateTime > 0
}
