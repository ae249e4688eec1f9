/*
 * Builds the list shown under the search box: up to five remote query suggestions turned into
 * TabEntity rows, followed by up to six saved tabs from TabsRepository that match the typed text.
 * getFilteredSuggestions filters one snapshot of saved tabs and asks BrowserApiRepository for
 * suggestions only when the input is non-blank and not a URL. The private helpers give each
 * suggestion kind its icon, title and URL.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.net.Uri
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.app_domain.common.SearchSuggestion
import com.apps.fatal.app_domain.common.WeatherSuggestion
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.dropIfMoreThan
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.getBitmap
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_domain.toByteArray
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SearchInputViewModel @Inject constructor(
    private val tabsRepository: TabsRepository,
    private val browserApiRepository: BrowserApiRepository,
) : BaseViewModel() {
    /**
     * Created lazily on first use; each call reads only the flow's current first emission.
     */
    private val historyAndBookmarksFlow: Flow<List<TabEntity>> by lazy {
        tabsRepository.getAllFlow()
    }

    suspend fun getFilteredSuggestions(
        q: String? = null
    ) = withContext(Dispatchers.IO) {
        val includeSystems = SearchQueryHandler.userSearchSystem
        val list = historyAndBookmarksFlow.first().let {
            // A null input or one shorter than MIN_QUERY_LENGTH keeps every saved tab unfiltered.
            if (q == null || q.length < MIN_QUERY_LENGTH) {
                it
            } else {
                it.filter { tab ->
                    isSimilar(tab.url.toUrl(), q) || isSimilar(tab.title, q)
                }
            }
        }.sortedByDescending { it.createdAt }
            .distinctBy { it.url }
            .distinctBy { it.title }
            .let {
                // Sorting newest first before distinctBy keeps the newest entry per URL, then per
                // title, so ten matches leave the six most recent.
                if (it.size > THRESHOLD_HISTORY) {
                    it.take(THRESHOLD_HISTORY)
                } else it
            }

        // Blank input and valid URLs or data get no remote suggestions.
        val query = q?.takeIf { it.trim().isNotEmpty() && !UrlUtils.isValidUrlOrData(it) }
        val searchSuggestions = if (query == null) {
            emptyList()
        } else {
            browserApiRepository.getQuerySuggestions(query, includeSystems.enumId)
                .let(::filterSupported)
                .dropIfMoreThan(1) {
                    it is WeatherSuggestion
                }
                .filterNot {
                    // Removes search suggestions equal to the typed text ignoring case, e.g.
                    // "Cats" when "cats" was typed.
                    it is SearchSuggestion && it.query.equals(query, true)
                }
                .take(THRESHOLD_QUERY)
                .map {
                    val icon = drawable(getIcon(it))
                        ?.getBitmap()
                        ?.toByteArray()
                    // Each suggestion becomes a row with id 0 and createdAt 0, carrying its icon
                    // as a bitmap byte array.
                    TabEntity(
                        0,
                        url = JetUrl(getUrl(includeSystems, it)),
                        favicon = icon,
                        title = getTitle(it),
                        createdAt = 0L,
                    )
                }
        }
        // Suggestions come first, then the kept history re-sorted oldest first.
        searchSuggestions + list.sortedBy { it.createdAt }
    }

    /**
     * True only if every space-separated word occurs in content ignoring case, so "foo bar"
     * matches "Bar of Foo"; a double space gives an empty word that matches anything.
     */
    private fun isSimilar(content: String, query: String) =
        query.split(" ").all { content.lowercase().contains(it, true) }

    private fun filterSupported(suggestions: Iterable<QuerySuggestion>): List<QuerySuggestion> =
        suggestions.filter(::isSupported)

    private fun isSupported(suggestion: QuerySuggestion) = when (suggestion) {
        is WeatherSuggestion -> true
        is SearchSuggestion -> true
    }

    private fun getIcon(suggestion: QuerySuggestion) = when (suggestion) {
        is WeatherSuggestion -> R.drawable.ic_info_24
        is SearchSuggestion -> R.drawable.ic_search_favicon
    }

    private fun getTitle(suggestion: QuerySuggestion): String = when (suggestion) {
        is WeatherSuggestion -> string(R.string.suggestion_weather, suggestion.title, suggestion.temperature)
        is SearchSuggestion -> suggestion.query
    }

    /**
     * Weather suggestions use their own URL or fall back to a search for their title; text is
     * URI-encoded before building the engine link.
     */
    private fun getUrl(engine: SearchSystem, suggestion: QuerySuggestion): String = when (suggestion) {
        is WeatherSuggestion -> suggestion.url ?: engine.getSearchLink(Uri.encode(suggestion.title))
        is SearchSuggestion -> engine.getSearchLink(Uri.encode(suggestion.query))
    }

    private companion object {
        const val THRESHOLD_HISTORY = 6
        const val THRESHOLD_QUERY = 5
        const val MIN_QUERY_LENGTH = 2
    }
}
