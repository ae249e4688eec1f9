/*
 * Lists built-in bookmarks with a title and URL each, gives each entry an integer id taken from
 * its declaration position, and finds entries by that id.
 */
package com.apps.fatal.data.models.presets

enum class PresetBookmark(val title: String, val url: String) {
    YOUTUBE(title = "YouTube", url = "https://www.youtube.com/"),
    GOOGLE(title = "Google", url = "https://www.google.com/"),
    LINKEDIN(title = "LinkedIn", url = "https://linkedin.com/"),
    X(title = "X", url = "https://x.com/"),
    FACEBOOK(title = "Facebook", url = "https://www.facebook.com/");

    /**
     * Ids start at 10553 and rise by one per entry, so YOUTUBE is 10553 and FACEBOOK is 10557;
     * reordering entries changes them.
     */
    val id = 10000 + ordinal + 553

    companion object {

        /**
         * Returns null for any id outside the preset range.
         */
        fun byId(id: Int): PresetBookmark? {
            return PresetBookmark.entries.firstOrNull { bookmark ->
                bookmark.id == id
            }
        }
    }
}
