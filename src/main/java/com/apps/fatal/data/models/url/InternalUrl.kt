/*
 * Maps app-internal pages to URLs under a custom scheme, and recognises such URLs only by exact
 * match.
 */
package com.apps.fatal.data.models.url

enum class InternalUrl(private val path: String) {
    HOME(path = "launch");

    val url: String get() = SCHEME + path

    /**
     * Plain string equality, so an added slash, query or fragment does not match.
     */
    fun check(url: String): Boolean {
        return url == this.url
    }

    companion object {

        private const val SCHEME = "jet-browser://"

        fun fromUrl(url: String?): InternalUrl? {
            // The prefix test turns away null, empty and ordinary web URLs; a matching scheme with
            // an unknown path still falls through to null.
            return if (url.isNullOrEmpty() || !url.startsWith(SCHEME)) {
                null
            } else {
                entries.firstOrNull { internalUrl ->
                    internalUrl.check(url)
                }
            }
        }
    }
}
