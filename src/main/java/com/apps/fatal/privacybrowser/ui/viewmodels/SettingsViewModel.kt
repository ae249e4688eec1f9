/*
 * Backs the settings screens: it sends feedback, reads favicons, and reads and updates per-site
 * permissions. It also builds and clears a list of sites with stored data. loadSitesDataInfo
 * derives the site list from open tabs and sizes each site's cookies, favicon and permissions. It
 * stores the result in cacheSites and emits it on a replaying flow. clearSites picks hosts from
 * that cache, so it clears nothing until a load has finished. It then reports progress through
 * clearSitesState and reloads the list. Cookies are cleared by overwriting each cookie name with
 * an expired copy for every parent domain, with and without the partitioned attribute.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.graphics.Bitmap
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.app_domain.repositories.entities.SitePermission
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.extension.parseHostOrNull
import com.apps.fatal.common_domain.sizeInBytes
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.data.models.url.isData
import com.apps.fatal.data.models.url.isInternal
import com.apps.fatal.data.models.url.isValidUrl
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A site whose summed cookie, favicon and permission sizes stay below this, and which has no
 * stored permission, is left out of the site list.
 */
private const val DATA_SIZE_THRESHOLD = 100

class SettingsViewModel @Inject constructor(
    private val vpnRepository: VpnRepository,
    private val vpnUseCase: VpnUseCase,
    private val autofillRepository: AutofillRepository,
    private val tabsRepository: TabsRepository,
    private val browserApiRepository: BrowserApiRepository,
) : BaseViewModel() {

    /**
     * The repository flow is fetched once, on first access, and the same instance is returned
     * afterwards.
     */
    val credentialsFlow: Flow<List<JsAuthFormEntity>> by lazy { autofillRepository.getFlow() }

    /**
     * Calls the repository again on every access.
     */
    val infoFlow get() = tabsRepository.getInfoFlow()

    /**
     * Replay of 1 lets a collector that subscribes after a load still get the latest list.
     */
    private val _sitesDataInfoFlow = MutableSharedFlow<List<SiteDataInfo>>(1)
    val sitesDataInfoFlow: Flow<List<SiteDataInfo>> get() = _sitesDataInfoFlow

    val clearSitesState: Flow<ClearSitesState> get() = _clearSitesState
    /**
     * With no replay, only collectors active at the moment of emission see each state.
     */
    private val _clearSitesState = MutableSharedFlow<ClearSitesState>(0)

    /**
     * Holds the list last built by loadSitesDataInfo; clearSites chooses its hosts from it.
     */
    private val cacheSites = mutableListOf<SiteDataInfo>()

    fun sendFeedback(topic: String, email: String, text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            browserApiRepository.sendFeedback(topic, email, text)
        }
    }

    suspend fun getFavicon(host: String): Bitmap? {
        return tabsRepository.getFaviconByHost(host)?.getFaviconBitmap()
    }

    fun connectAnyShadowSocksVpn() = viewModelScope.launch(Dispatchers.Main) {
    }

    fun connectAnyOpenVpnVpn() = viewModelScope.launch(Dispatchers.Main) {
    }

    /**
     * Reads one snapshot of the site info. It returns false when the host is absent or has no
     * blocked-permission list.
     */
    suspend fun isPermissionBlockedOnSite(host: String, permission: String): Boolean {
        return withContext(Dispatchers.IO) {
            tabsRepository.getInfoFlow().first().find { it.host == host }?.blockedPermissions?.contains(permission) ?: false
        }
    }

    fun stopVpn() {
        vpnUseCase.stop()
    }

    /**
     * Null clears every cached site. A list clears only the cached sites whose host it contains,
     * and hosts that are not cached are ignored.
     */
    fun clearSites(
        hosts: List<String>? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        Timber.v("clearSites(${hosts?.size ?: "all"} items)")
        _clearSitesState.emit(ClearSitesState.IN_PROGRESS)
        cacheSites
            .filter { hosts == null || it.host in hosts }
            .forEach { site ->
                doClearSite(site.host)
            }
        _clearSitesState.emit(ClearSitesState.UPDATING_DATA)
        // The completion callback cannot suspend, so DONE is emitted from a new coroutine. The
        // callback also runs if the reload is cancelled.
        loadSitesDataInfo().invokeOnCompletion {
            viewModelScope.launch {
                _clearSitesState.emit(ClearSitesState.DONE)
            }
        }
    }

    /**
     * Unlike clearSites, this emits no ClearSitesState values.
     */
    fun clearSite(host: String) = viewModelScope.launch(Dispatchers.IO) {
        Timber.v("clearSite($host)")
        doClearSite(host)
        loadSitesDataInfo()
    }

    /**
     * Removes the favicon, then the cookies, then pauses for 300 ms, then clears the permissions.
     */
    private suspend fun doClearSite(host: String) {
        Timber.v("doClearSite($host)")
        tabsRepository.removeFaviconByHost(host)
        clearCookies(host)
        delay(300)
        tabsRepository.clearSitePermissions(host)
    }

    private fun clearCookies(host: String) {
        Timber.v("clearCookies($host)")
        host.getAllUrlsForCookie().forEach(::clearCookiesForUrl)
    }

    /**
     * getCookie returns a header string such as "a=1; b=2", which becomes the names ["a", "b"].
     * Each name is then expired for each parent domain and for the host-only variant. An
     * unparsable host or any other exception is logged here and not rethrown.
     */
    private fun clearCookiesForUrl(url: String) {
        Timber.v("clearCookiesForUrl($url)")
        try {
            val cookie = CookieManager.getInstance().getCookie(url) ?: return
            val baseDomain = requireNotNull(url.parseHostOrNull()) { "Invalid url: $url, could not parse host" }
            val names = cookie
                .split("; ")
                .map { it.split("=").first().trim() }
                .filter { it.isNotEmpty() }
            if (names.isEmpty()) return
            // A null domain resets the host-only variant of the cookie
            val domains = UrlUtils.getAllParentDomains(baseDomain, abortIfTldPlus1 = true) + null
            names.forEach { name ->
                val cookieManager = CookieManager.getInstance()
                domains.forEach { domain ->
                    cookieManager.resetCookie(url, domain, name, isPartitioned = false)
                    cookieManager.resetCookie(url, domain, name, isPartitioned = true)
                }
            }
            // Pushes the expired cookies to persistent storage once all names are handled.
            CookieManager.getInstance().flush()
        } catch (exc: Exception) {
            Timber.e(exc, "Failed to clear cookies for $url")
        }
    }

    // Expires the cookie by overwriting it with an empty value and Max-Age=0
    private fun CookieManager.resetCookie(
        url: String,
        domain: String?,
        name: String,
        isPartitioned: Boolean,
    ) {
        val nameEquals = name + "="
        // For name "sid", domain "example.com" and partitioned, this builds "sid=; Path=/;
        // Domain=example.com; Secure; Partitioned; Max-Age=0".
        val cookieString = StringBuffer().apply {
            append(nameEquals)
            append("; Path=/")
            domain?.let { append("; Domain=$it") }
            if (isPartitioned) {
                append("; Secure; Partitioned")
            }
            append("; Max-Age=0")
        }.toString()
        setCookie(url, cookieString)
    }

    /**
     * Skips data URLs, internal URLs and invalid URLs, and keeps the first tab for each host.
     * Example: a site with 40 cookie bytes, no favicon and no permissions has a total of 40. That
     * is below the threshold, so the site is dropped unless it has a permission.
     */
    fun loadSitesDataInfo() = viewModelScope.launch(Dispatchers.IO) {
        val siteTabs = tabsRepository.getAllFlow().first()
            .filterNot { it.url.value.isData() || it.url.isInternal() || !it.url.isValidUrl() }
            .distinctBy { it.url.getHost() }
        val sites = siteTabs.map map@{ site ->
            val host = site.url.getHost() ?: return@map null
            val siteInfo = tabsRepository.getSiteInfo(host)
            val allowed = SitePermission.parseList(siteInfo?.allowedPermissions)
            val blocked = SitePermission.parseList(siteInfo?.blockedPermissions)
            // A null parse result counts as having no permissions.
            val hasPermissions = allowed?.size?.let { it > 0 } == true || blocked?.size?.let { it > 0 } == true
            val memory = calcSiteMemoryUsage(site, siteInfo)
            val totalSize = memory.totalSize
            val isTooSmall = totalSize < DATA_SIZE_THRESHOLD && !hasPermissions
            if (isTooSmall) {
                null
            } else {
                SiteDataInfo(
                    host = host,
                    favicon = site.favicon,
                    memoryUsage = memory,
                    allowedPermissions = allowed.orEmpty(),
                    blockedPermissions = blocked.orEmpty()
                )
            }
        }.filterNotNull()
        // The cache is replaced before emitting, so clearSites works on the same list the screen
        // received.
        cacheSites.clear()
        cacheSites.addAll(sites)
        _sitesDataInfoFlow.emit(sites)
    }

    /**
     * Returns 0 when no tab has this host. Otherwise it sizes the first matching tab.
     */
    suspend fun calcMemorySizeUsing(host: String) = withContext(Dispatchers.IO) {
        val site = tabsRepository.getAllFlow().first()
            .find { it.url.getHost() == host } ?: return@withContext 0
        val siteInfo = tabsRepository.getSiteInfo(host)
        val memory = calcSiteMemoryUsage(site, siteInfo)
        memory.totalSize
    }

    private fun calcSiteMemoryUsage(data: TabEntity, info: SiteInfoEntity?): SizeMemoryUsage {
        val host = data.url.getHost() ?: return SizeMemoryUsage.empty
        val cookieManager = CookieManager.getInstance()
        // Both the https and http URLs are read. distinct() stops an identical cookie string
        // returned for both schemes from being counted twice.
        val cookies = host.getAllUrlsForCookie().mapNotNull {
            cookieManager.getCookie(it)
        }.distinct().sumOf {
            it.sizeInBytes()
        }
        val favicon = data.favicon?.size ?: 0
        // Sums the sizeInBytes of every allowed and blocked entry; it is 0 when there is no site
        // info.
        val permissionsSize = info?.let {
            it.allowedPermissions.sumOf { v -> v.sizeInBytes() } + it.blockedPermissions.sumOf { v -> v.sizeInBytes() }
        } ?: 0
        return SizeMemoryUsage(
            cookiesSize = cookies,
            faviconSize = favicon,
            otherSize = permissionsSize
        )
    }

    /**
     * clearSites emits IN_PROGRESS, then UPDATING_DATA, then DONE; this class never emits
     * NOT_STARTED.
     */
    enum class ClearSitesState {
        NOT_STARTED,
        IN_PROGRESS,
        UPDATING_DATA,
        DONE,
    }

    data class SizeMemoryUsage(
        val cookiesSize: Int,
        val faviconSize: Int,
        val otherSize: Int,
    ) {
        val totalSize: Int get() = cookiesSize + faviconSize + otherSize

        companion object {
            /**
             * Returned when a tab's URL has no host.
             */
            val empty = SizeMemoryUsage(0, 0, 0)
        }
    }

    data class SiteDataInfo(
        val host: String,
        val favicon: ByteArray?,
        val memoryUsage: SizeMemoryUsage,
        val allowedPermissions: List<SitePermission>,
        val blockedPermissions: List<SitePermission>,
    ) {
        val totalSize: Int get() = memoryUsage.totalSize

        /**
         * Compares host, favicon content and memoryUsage only. Two entries that differ only in
         * permission lists are equal, and hashCode uses the same fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SiteDataInfo

            if (host != other.host) return false
            if (favicon != null) {
                if (other.favicon == null) return false
                if (!favicon.contentEquals(other.favicon)) return false
            } else if (other.favicon != null) return false
            if (memoryUsage != other.memoryUsage) return false
            return true
        }

        override fun hashCode(): Int {
            var result = host.hashCode()
            result = 31 * result + (favicon?.contentHashCode() ?: 0)
            result = 31 * result + memoryUsage.hashCode()
            return result
        }

        override fun toString(): String {
            return buildString {
                append("SiteDataInfo(")
                append("host='$host', ")
                // Prints "YES" or null instead of the favicon bytes.
                append("favicon=${if (favicon != null) "YES" else null}, ")
                append("memoryUsage=$memoryUsage, ")
                append("allowedPermissions=[${allowedPermissions.joinToString(", ")}], ")
                append("blockedPermissions=[${blockedPermissions.joinToString(", ")}]")
                append(")")
            }
        }
    }

    private fun String.getAllUrlsForCookie(): List<String> {
        return listOf(
            "https://$this",
            "http://$this"
        )
    }

    fun updatePermissions(
        host: String,
        allowed: List<String>,
        blocked: List<String>
    ) = viewModelScope.launch(Dispatchers.IO) {
        tabsRepository.updateSitePermissions(host, allowed, blocked)
    }

    /**
     * The permission goes into exactly one list and the other list is empty. For example, allowed
     * = true gives allowed = [permission.value] and blocked = [].
     */
    fun updatePermission(
        host: String,
        permission: SitePermission,
        allowed: Boolean,
    ) = updatePermissions(
        host = host,
        allowed = if (allowed) listOf(permission.value) else emptyList(),
        blocked = if (!allowed) listOf(permission.value) else emptyList()
    )
}
