/*
 * Shows a site's favicon in an ImageView and falls back to a default icon. A Builder collects the
 * host, an optional TabsRepository and the icon settings, then builds an immutable loader.
 * loadInto first shows the default drawable. It then tries a favicon stored in the repository, and
 * only then asks a remote favicon endpoint through Glide. Hosts whose remote load failed are kept
 * in a process-wide map shared by every loader, so lookups for them are skipped until the entry
 * expires.
 */
package com.apps.fatal.privacybrowser.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.DebugUtils
import com.apps.fatal.common_domain.extension.parseHostOrNull
import com.apps.fatal.common_domain.serverUrl
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * getFromApiSize is sent as the size parameter of the remote request; defaultIconRes is always a
 * resolved resource id by the time build runs.
 */
class FaviconLoader private constructor(
    private val host: String?,
    private val tabsRepository: TabsRepository?,
    private val defaultIconRes: Int,
    internal val getFromApiSize: Int,
) {
    class Builder {
        /**
         * Written by both setHost and setUrl, so whichever runs last wins; setUrl stores null when
         * the URL has no parseable host.
         */
        private var host: String? = null
        private var tabsRepository: TabsRepository? = null
        private var defaultIconRes: Int? = null
        private var getFromApiSize = DEFAULT_GET_FROM_API_SIZE
        /**
         * Only used to choose the default icon when setDefaultIconRes was never called.
         */
        private var faviconSize: Icons.FaviconSize = Icons.FaviconSize.MEDIUM

        fun setHost(value: String) = apply { host = value }

        fun setUrl(value: String) = apply { host = value.parseHostOrNull() }

        fun setTabsRepository(value: TabsRepository?) = apply { tabsRepository = value }

        fun setDefaultIconRes(res: Int) = apply { defaultIconRes = res }

        fun setGetFromApiSize(size: Int) = apply { getFromApiSize = size }

        fun setFaviconSize(size: Icons.FaviconSize) = apply { faviconSize = size }

        /** Returns a new ready-to-use FaviconLoader instance. */
        fun build() = FaviconLoader(host, tabsRepository, defaultIconRes ?: faviconSize.defaultRichResId, getFromApiSize)
    }

    suspend fun loadInto(view: ImageView) {
        Timber.v("Loading favicon for $host")
        // The drawable is resolved on the caller's dispatcher; only the view update below is moved
        // to the main thread.
        val defaultDrawable = ContextCompat.getDrawable(view.context, defaultIconRes)
        withContext(Dispatchers.Main) {
            // Shown before any lookup, so the view keeps the fallback when there is no host, no
            // stored favicon or a skipped remote request.
            view.setImageDrawable(defaultDrawable)
        }

        // A null host ends the load here, after the default icon is set.
        val host = host ?: return
        // The repository read runs on the caller's dispatcher, outside the main-thread block.
        val faviconFromRepository = tryLoadFromRepository(host)

        withContext(Dispatchers.Main) {
            if (faviconFromRepository != null) {
                // got favicon from repository
                view.setImageBitmap(faviconFromRepository)
                return@withContext
            }
            // A host that failed within the last TTL window gets no new network request and keeps
            // the default icon.
            if (hasNoFavicon(host)) {
                // favicon not found last time, don't bother asking again
                return@withContext
            }
            // check the api for a favicon
            Timber.v("Loading favicon from API for $host")
            // Glide caches both source and transformed data on disk, and shows the default
            // drawable while loading and again on error.
            Glide.with(view.context)
                .load(getFromApiUrl(host, getFromApiSize))
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable),
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        Timber.v("Failed to load favicon from API for $host")
                        // Later loadInto calls for this host skip the remote request until the TTL
                        // passes.
                        markNoFavicon(host)
                        // Returning false lets Glide go on and apply the error drawable itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        Timber.v("Loaded favicon from API for $host")
                        // Returning false lets Glide put the drawable into the view as usual.
                        return false
                    }
                })
                .into(view)
        }
    }

    private suspend fun tryLoadFromRepository(host: String): Bitmap? {
        Timber.v("Trying to load favicon from repository for $host")
        // A null repository or an absent stored favicon gives null, which sends loadInto on to the
        // remote check.
        return tabsRepository?.getFaviconByHost(host)?.getFaviconBitmap()
    }

    internal fun getFromApiUrl(host: String, size: Int): String {
        // Host and size are put into the query string as they are, with no encoding.
        val url = serverUrl("https://www.google.com/s2/favicons?domain=$host&sz=$size")
        DebugUtils.trace("FaviconLoader.getFromApiUrl: $url")
        return url
    }

    companion object {
        private const val DEFAULT_GET_FROM_API_SIZE = 128

        private const val DEFAULT_NO_FAVICON_CACHE_TTL: Long = 60_000L
        /**
         * Maps a host to the TIME_NOW value at which its failure mark expires; it is shared by all
         * loader instances.
         */
        private val noFaviconHosts = ConcurrentHashMap<String, Long>()

        private fun markNoFavicon(host: String, ttlMillis: Long = DEFAULT_NO_FAVICON_CACHE_TTL) {
            // For example, a failure at TIME_NOW 1_000 stores 61_000 with the default TTL.
            noFaviconHosts[host] = TIME_NOW + ttlMillis
        }

        internal fun hasNoFavicon(host: String): Boolean {
            val noFaviconTime = noFaviconHosts[host] ?: return false
            // Strictly less-than, so at exactly the stored expiry time the host counts as expired.
            return if (TIME_NOW < noFaviconTime) {
                true
            } else {
                // Expired entries are removed only lazily, when they are checked.
                noFaviconHosts.remove(host)
                false
            }
        }

        private fun clearCache() {
            noFaviconHosts.clear()
        }
    }
}
