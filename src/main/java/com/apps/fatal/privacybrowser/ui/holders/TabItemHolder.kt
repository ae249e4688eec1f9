/*
 * Binds one tab entry of a tab list to a card that shows the tab's title, site icon, page
 * thumbnail and a border for the current tab. It also shows either a close button or a selection
 * checkbox. A full bind runs every updater, while a payload bind reruns only the updaters named by
 * the parsed changes. Icon and preview loads run in coroutines on the IO dispatcher and switch to
 * the main thread to touch views. Each holder keeps at most one job of each kind and cancels the
 * previous job before launching the next. A preview load is skipped when the same tab and
 * timestamp are already on screen.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dimenFloat
import com.apps.fatal.common_domain.dimenPixelSize
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_domain.res
import com.apps.fatal.common_ui.extension.setTint
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import com.apps.fatal.privacybrowser.common.extension.getHasExternalUrl
import com.apps.fatal.privacybrowser.common.extension.isHome
import com.apps.fatal.privacybrowser.common.extension.isIncognito
import com.apps.fatal.privacybrowser.common.extension.getTabTitle
import com.apps.fatal.privacybrowser.common.getCutSnapPreview
import com.apps.fatal.privacybrowser.common.preview_tools.ImageLoadRequest
import com.apps.fatal.privacybrowser.ui.widgets.ThumbnailView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabItemHolder(
    parent: View
) : BaseViewHolder(parent) {

    /**
     * Both injected fields are filled by appInjector.inject in init, so they are ready before any
     * bind can run.
     */
    @Inject
    lateinit var openedTabsManager: OpenedTabsManager
    @Inject
    lateinit var tabsRepository: TabsRepository

    /**
     * The non-null assertions make construction fail if the inflated layout lacks any of these
     * ids; inflate supplies tab_item_view.
     */
    private val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)!!
    private val iconView: ImageView = itemView.findViewById(R.id.iconView)!!
    private val titleView: TextView = itemView.findViewById(R.id.titleView)!!
    private val closeButton: AppCompatImageButton = itemView.findViewById(R.id.closeBtn)!!
    private val selectorView: MaterialCheckBox = itemView.findViewById(R.id.selectorView)!!
    private val thumbnailView: ThumbnailView = itemView.findViewById(R.id.thumbnailView)!!

    /**
     * Together with currentPreviewTabId and the thumbnail's drawable, this forms the key that lets
     * loadAndSetTabPreview skip a redundant reload. While it is null, the first load always runs.
     */
    private var lastTimePreviewUpdated: Long? = null
    private var currentPreviewTabId: String? = null
    /**
     * Holding the jobs lets a rebind cancel the previous entry's load instead of leaving it
     * running next to the new one.
     */
    private var previewJob: Job? = null
    private var iconJob: Job? = null

    init {
        appInjector.inject(this)
    }

    override fun bindMultiselect(entry: Entry<*>, isSelected: Boolean, isInitSelect: Boolean) {
        super.bindMultiselect(entry, isSelected, isInitSelect)

        // Entries of other types get only the base bind and leave the card as it was.
        if (entry !is TabItem) return

        // Undoes the gone() applied by a card tap, in case the delayed restore never ran.
        itemView.visible()

        val data = entry.data

        updateSelectionMode(entry, isSelected)
        updateTitle(entry)
        updateBorder(entry)
        loadAndSetTabIcon(data)
        loadAndSetTabPreview(entry)

        closeButton.setThrottledOnClickListener { onAction(TabItem.Action.Close) }
    }

    override fun bindMultiselect(
        entry: Entry<*>,
        isSelected: Boolean,
        isInitSelect: Boolean,
        payloads: List<Any>
    ) {
        if (entry !is TabItem) return

        // A null result means the payloads held no tab changes, so the base class decides how to
        // rebind.
        val changes = TabItem.Payload.getChanges(payloads)

        if (changes == null) {
            super.bindMultiselect(entry, isSelected, isInitSelect, payloads)
            return
        }

        for (change in changes) {
            when (change) {
                TabItem.Payload.Title -> updateTitle(entry)
                TabItem.Payload.Url -> loadAndSetTabIcon(entry.data)
                // Passing true keeps the current thumbnail on screen until the new image arrives,
                // instead of resetting it first.
                TabItem.Payload.Preview -> loadAndSetTabPreview(entry, true)
                is TabItem.Payload.SelectMode -> updateSelectionMode(entry, isSelected)
                is TabItem.Payload.Current -> updateBorder(entry)
                TabItem.Payload.Tag -> tag = entry.tag
            }
        }
    }

    private fun updateTitle(entry: TabItem) {
        titleView.text = entry.data.getTabTitle()
    }

    private fun updateSelectionMode(entry: TabItem, isSelected: Boolean) {
        // In select mode, the checkbox replaces the close button and card taps are ignored.
        if (entry.inSelectMode) {
            selectorView.visible()
            closeButton.gone()

            selectorView.isChecked = isSelected
            cardView.setOnClickListener(null)

        } else {
            selectorView.gone()
            closeButton.visible()

            cardView.setThrottledOnClickListener {
                // The thumbnail's screen position and size are read before the item is hidden and
                // are sent with the Open action.
                val loc = IntArray(2).apply { thumbnailView.getLocationOnScreen(this) }
                val x = loc[0]
                val y = loc[1]
                val w = thumbnailView.width
                val h = thumbnailView.height

                // Hide the item and show it again after a short delay
                itemView.gone()
                // The no-argument Handler uses the looper of the thread handling the click. Any
                // exception from restoring visibility is swallowed.
                Handler().postDelayed({
                    try { itemView.visible() }
                    catch (_: Exception) { }
                }, 250)

                // A loaded thumbnail's drawable is reused. Otherwise the view is drawn into a new
                // w×h bitmap, which needs both sizes to be above zero.
                val previewImg = if (thumbnailView.isThumbnailLoaded) thumbnailView.getDrawable()
                else {
                    val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bm)
                    thumbnailView.draw(canvas)
                    BitmapDrawable(res, bm)
                }

                onAction(TabItem.Action.Open(previewImg, x, y, w, h))
            }
        }
    }

    private fun updateBorder(entry: TabItem) {
        // Only the current tab gets a stroke, and incognito tabs use their own stroke color.
        if (entry.isCurrent) {
            setBorder(
                if (entry.data.isIncognito) R.color.tabs_screen_tab_item_current_incognito_stroke
                else R.color.tabs_screen_tab_item_current_stroke
            )

        } else {
            setBorder(null)
        }
    }

    private fun loadAndSetTabIcon(data: OpenedTabEntity) {
        fun setPresetIcon(@DrawableRes icon: Int) {
            iconView.setBackgroundColor(color(R.color.tabs_screen_tab_item_icon_preset_background))
            iconView.setTint(R.color.tabs_screen_tab_item_icon_preset_tint)
            iconView.setImageResource(icon)
        }

        fun setFavicon(favicon: Bitmap) {
            iconView.setBackground(null)
            iconView.setImageTintList(null)
            iconView.setImageBitmap(favicon)
        }

        // Cancels the previous lookup so a slow result for an earlier entry does not overwrite
        // this one.
        iconJob?.cancel()
        // Home tabs get their preset icon right away, with no repository lookup.
        if (data.isHome) {
            setPresetIcon(R.drawable.ic_tab_icon_home)

        } else {
            iconJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                // A null URL, a null host, a repository miss or an undecodable favicon all leave
                // favicon null, so the website preset is shown.
                val favicon = data.url?.getHost()
                    ?.let { host -> tabsRepository.getFaviconByHost(host) }
                    ?.getFaviconBitmap()

                withContext(Dispatchers.Main) {
                    if (favicon != null) setFavicon(favicon)
                    else setPresetIcon(R.drawable.ic_tab_icon_website)
                }
            }
        }
    }

    private fun loadAndSetTabPreview(entry: TabItem, updatePreview: Boolean = false) {
        val data = entry.data
        // Tabs without an external URL pass a null id, which makes the preview loader fall back to
        // the home preview.
        loadAndSetTabPreview(
            if (data.getHasExternalUrl()) data.id else null, entry.lastTimePreviewUpdated, updatePreview
        )
    }

    private fun loadAndSetTabPreview(
        tabId: String?, lastTimePreviewUpdated: Long, updatePreview: Boolean = false
    ) {
        // For example, rebinding tab "a" with timestamp 1000 while a drawable is shown returns
        // here, but timestamp 1001 or another tab id reloads.
        if (currentPreviewTabId == tabId && thumbnailView.getDrawable() != null &&
            this.lastTimePreviewUpdated != null && this.lastTimePreviewUpdated == lastTimePreviewUpdated
        ) return

        // The key is stored before the load finishes. Until a drawable is set, the check above
        // fails and a repeat call still reloads.
        currentPreviewTabId = tabId
        this.lastTimePreviewUpdated = lastTimePreviewUpdated

        previewJob?.cancel()
        previewJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val previews = openedTabsManager.browserPreviews

            // A thumbnail is requested at a 300dp size hint. If there is no tab id or the request
            // comes back null, the home preview is awaited instead.
            val preview = ((if (tabId != null) previews.loadThumbnail(
                ImageLoadRequest(
                    url = tabId, sizeHint = dp(300f).toInt()
                )
            ) else null) ?: previews.getHomePreview()).await()

            // The preview is cropped to the card's aspect ratio dimension. A null preview leaves
            // res null and leads to the placeholder.
            val res = preview?.getCutSnapPreview(
                context = itemView.context,
                aspectRatio = dimenFloat(R.dimen.tabs_screen_tab_item_preview_aspect_ratio),
            )

            withContext(Dispatchers.Main) {
                // A full bind resets the view first so a recycled holder does not keep the
                // previous tab's image while loading.
                if (!updatePreview) thumbnailView.reset()

                if (res != null) thumbnailView.load(res)
                else thumbnailView.setPlaceholder(
                    imageRes = R.drawable.img_tab_not_loaded_preview,
                    tintRes = R.color.tabs_screen_tab_item_preview_not_loaded_icon,
                    bgRes = R.color.tabs_screen_tab_item_preview_not_loaded_background,
                )
            }
        }
    }

    private fun setBorder(@ColorRes colorRes: Int?) {
        // A null color removes the stroke entirely by setting zero width and a transparent color.
        if (colorRes == null) {
            cardView.apply {
                strokeWidth = 0
                strokeColor = color(com.apps.fatal.common_ui.R.color.transparent)
            }
        } else {
            cardView.apply {
                strokeWidth = dimenPixelSize(R.dimen.tabs_screen_tab_item_current_stroke)
                strokeColor = color(colorRes)
            }
        }
    }

    companion object {

        /**
         * The view is inflated with attachToRoot false, leaving the parent ViewGroup to attach the
         * item itself.
         */
        fun inflate(parent: ViewGroup): TabItemHolder = TabItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tab_item_view, parent, false)
        )

    }

}
