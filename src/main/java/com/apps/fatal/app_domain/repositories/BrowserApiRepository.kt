/*
 * Contract for remote browser calls: startup, VPN token exchange for a purchase, query suggestions
 * for a search engine, and feedback.
 */
package com.apps.fatal.app_domain.repositories

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.common_domain.SearchEngine
import kotlinx.coroutines.Job

interface BrowserApiRepository {
    /**
     * Returns the started Job, so callers can join or cancel it.
     */
    fun init(): Job
    /**
     * Nullable result; callers must handle a missing token.
     */
    suspend fun getToken(productId: String, purchaseToken: String): VpnTokenEntity?
    suspend fun getQuerySuggestions(q: String, engine: SearchEngine): List<QuerySuggestion>
    /**
     * Only email is optional.
     */
    suspend fun sendFeedback(topic: String, email: String?, text: String)
}
