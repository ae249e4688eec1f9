/*
 * Lists the supported search engines with their query URL prefix, display name, icon and
 * SearchEngine id, and exposes each one as a BaseOption.
 */
package com.apps.fatal.common_domain

import android.graphics.drawable.Drawable

enum class SearchSystem(
    private val searchLink: String,
    val searchName: String,
    val ico: Int,
    val enumId: SearchEngine,
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    // searchName is resolved once when the enum loads, but stringFun resolves the same resource
    // again on every call.
    YANDEX("https://yandex.ru/search/?text=", string(R.string.search_sys_yandex), R.drawable.ic_search_yandex, SearchEngine.YANDEX, { string(R.string.search_sys_yandex) }),
    GOOGLE("https://www.google.com/search?q=", string(R.string.search_sys_google), R.drawable.ic_search_google, SearchEngine.GOOGLE, { string(R.string.search_sys_google) }),
    DUCKDUCKGO("https://duckduckgo.com/?q=", string(R.string.search_sys_duck), R.drawable.ic_search_duckduckgo, SearchEngine.DUCKDUCKGO, { string(R.string.search_sys_duck) }),
    BING("https://www.bing.com/search?q=", string(R.string.search_sys_bing), R.drawable.ic_search_bing, SearchEngine.BING, { string(R.string.search_sys_bing) });

    override val icon: Drawable? get() = drawable(ico)

    fun getSearchLink(q: String): String {
        return "$searchLink$q"
    }

    companion object {
        val default get() = GOOGLE
        /**
         * Matches on the searchName resolved when the enum loads. Null or unmatched names fall
         * back to GOOGLE.
         */
        fun getByName(name: String?): SearchSystem =
            entries.firstOrNull { it.searchName == name } ?: default

    }
}
