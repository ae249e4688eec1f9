/*
 * Binds a tab-group entry to a card showing its title, an incognito icon, a menu button for custom
 * groups and up to four tab thumbnails. bind fills the static parts, then loadAndSetTabPreview
 * starts a background coroutine. That coroutine cancels and waits for the previous load, fetches
 * the group's first tabs, and skips repainting when the same tab set is already drawn and no
 * preview is newer than the stored timestamp. Each thumbnail slot then gets a cropped preview, a
 * not-loaded placeholder or an empty background, with view changes made on the main dispatcher.
 * previewTabIds and lastTimePreviewUpdated carry over between binds of this recycled holder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dimenFloat
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_ui.extension.setTint
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getGroupTitle
import com.apps.fatal.privacybrowser.common.extension.getHasExternalUrl
import com.apps.fatal.privacybrowser.common.extension.isCustom
import com.apps.fatal.privacybrowser.common.extension.isIncognito
import com.apps.fatal.privacybrowser.common.getCutSnapPreview
import com.apps.fatal.privacybrowser.common.preview_tools.ImageLoadRequest
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabsGroupItemHolder(parent: View) : BaseViewHolder(parent) {

    companion object {

        /**
         * Inflates with attachToRoot false, so the parent RecyclerView attaches the view itself.
         */
        fun inflate(parent: ViewGroup): TabsGroupItemHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.tabs_group_item_view, parent, false)
            return TabsGroupItemHolder(view)
        }
    }

    /**
     * Both injected fields are filled by appInjector in the init block, which runs at construction
     * and so before any bind.
     */
    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    private val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)!!
    private val iconView: ImageView = itemView.findViewById(R.id.iconView)!!
    private val titleView: TextView = itemView.findViewById(R.id.titleView)!!
    private val moreButton: AppCompatImageButton = itemView.findViewById(R.id.moreBtn)!!

    /**
     * The id order fixes the slots: tab i of the filtered list goes to thumbnailViews[i], and the
     * list's size of four caps how many tabs are fetched.
     */
    private val thumbnailViews: List<ImageView> = listOf(
        R.id.thumbnail1View,
        R.id.thumbnail2View,
        R.id.thumbnail3View,
        R.id.thumbnail4View
    ).map { itemView.findViewById<ImageView>(it)!! }

    /**
     * Tab ids and timestamp of the last painted previews; null forces the next load to repaint
     * every slot.
     */
    private var previewTabIds: Set<String>? = null
    private var lastTimePreviewUpdated: Long? = null
    /**
     * Only the newest load job is kept; each bind cancels it before starting another.
     */
    private var previewJob: Job? = null

    init {
        appInjector.inject(this)
    }

    /**
     * Entries that are not TabsGroupItem return after the base bind and leave the views as they
     * were.
     */
    override fun bind(entry: Entry<*>) {
        super.bind(entry)
        if (entry !is TabsGroupItem) {
            return
        }

        itemView.visible()

        val group = entry.data

        cardView.setThrottledOnClickListener {
            onAction(TabsGroupItem.Action.Open)
        }

        titleView.text = group.getGroupTitle()

        if (group.isIncognito()) {
            iconView.visible()
        } else {
            iconView.gone()
        }

        if (group.isCustom()) {
            moreButton.visible()
            moreButton.setThrottledOnClickListener {
                onAction(TabsGroupItem.Action.OpenMoreMenu(view = moreButton))
            }
        } else {
            moreButton.gone()
        }

        loadAndSetTabPreview(group.id, entry.lastTimePreviewUpdated)
    }

    private fun loadAndSetTabPreview(groupId: Int, lastTimePreviewUpdated: Long?) {
        // 150dp converted to pixels, used as the requested size for every thumbnail.
        val thumbnailSize = dp(150f).toInt()

        val previousJob = previewJob
        previousJob?.cancel()
        // Each load gets its own scope with a SupervisorJob, not tied to the view. previousJob is
        // captured before reassignment so the new coroutine can join it.
        previewJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Waiting for the old job ensures it has stopped writing to the slots before this one
            // decides whether to repaint.
            previousJob?.join()
            if (previousJob?.isCancelled == true) {
                // The earlier load was cut short, so its slots may be only partly painted.
                this@TabsGroupItemHolder.previewTabIds = null
            }
            val tabs = openedTabsManager.getTabsFilteredByGroup(groupId)
                .take(thumbnailViews.size)
            val tabIds = tabs.map { it.id }.toSet()

            val lastTimePreviewUpdatedValue = this@TabsGroupItemHolder.lastTimePreviewUpdated
            // Example: stored ids {a,b} and stored time 100. If the group still yields {a,b} and
            // the newest preview time among them is 90, nothing is repainted; at 120 the slots are
            // redrawn. A null stored time always repaints.
            if (tabIds == previewTabIds && lastTimePreviewUpdatedValue != null) {
                val sameTabWasReloading = tabs
                    .maxOfOrNull { tab -> openedTabsManager.lastTimePreviewUpdated(tab.id) }
                    ?.let { it > lastTimePreviewUpdatedValue } == true

                // no need for reload
                if (!sameTabWasReloading) {
                    return@launch
                }
            }
            // The state is recorded before painting, so the next bind compares against this tab
            // set.
            this@TabsGroupItemHolder.previewTabIds = tabIds
            this@TabsGroupItemHolder.lastTimePreviewUpdated = lastTimePreviewUpdated

            thumbnailViews.forEachIndexed { index, view ->
                val tab = tabs.getOrNull(index)

                if (tab != null) {
                    val previewsSource = openedTabsManager.browserPreviews
                    // Tabs with an external URL load their own thumbnail by id; the other tabs
                    // share the home preview.
                    val thumbnail = if (tab.getHasExternalUrl()) {
                        previewsSource.loadThumbnail(ImageLoadRequest(tab.id, thumbnailSize))
                    } else {
                        previewsSource.getHomePreview(thumbnailSize)
                    }.await()

                    if (thumbnail != null) {
                        // The thumbnail is cropped to the aspect ratio from the dimension resource
                        // before Glide loads it.
                        val ratio = dimenFloat(R.dimen.tabs_screen_group_item_preview_aspect_ratio)
                        val cutThumbnail = thumbnail.getCutSnapPreview(itemView.context, ratio)

                        withContext(Dispatchers.Main) {
                            // Clears the background and tint that the not-loaded branch may have
                            // left on this slot in an earlier bind.
                            view.background = null
                            view.imageTintList = null
                            Glide.with(itemView.context)
                                .load(cutThumbnail)
                                .into(view)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            view.setImageResource(R.drawable.img_tab_not_loaded_preview)
                            view.setTint(R.color.tabs_screen_group_item_preview_not_loaded_icon)
                            view.setBackgroundColor(color(R.color.tabs_screen_group_item_preview_not_loaded_background))
                        }
                    }
                } else {
                    // A slot with no tab, because the group has fewer than four, is cleared to a
                    // plain background.
                    withContext(Dispatchers.Main) {
                        view.imageTintList = null
                        view.setImageDrawable(null)
                        view.setBackgroundColor(color(R.color.tabs_screen_group_item_preview_background))
                    }
                }
            }
        }
    }
}
