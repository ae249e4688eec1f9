/*
 * Shows the saved bookmarks as a list with a search bar, an empty state and a drag-to-reorder
 * mode. The fragment collects two flows from the view model while the view is started. The
 * bookmark list goes through showBookmarks, setScreen, then setList or setEmptyState. The search
 * state switches menu visibility, the empty-view groups and the action of the shared back handler.
 * Each item's popup menu leads to an edit dialog, to reordering mode (which attaches a touch
 * helper that reports swaps to the view model) or to deletion.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.EntryFlag
import com.apps.fatal.common_ui.recycler.SimpleItemTouchCallback
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.extension.getRichIcon
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BookmarksLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.holders.BookmarkListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.BookmarksSearchState
import com.apps.fatal.privacybrowser.ui.viewmodels.HistoryViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.withContext

import javax.inject.Inject

import timber.log.Timber

class BookmarksFragment : BaseFragment<HistoryViewModel, BookmarksLayoutBinding>() {

    /**
     * Used when a bookmark row is tapped; both injected fields are filled only inside
     * provideViewModel.
     */
    @Inject lateinit var openedTabsManager: OpenedTabsManager
    @Inject lateinit var viewModelFactory: BaseViewModelFactory

    override val binding by viewBinding<BookmarksLayoutBinding>(CreateMethod.INFLATE)

    private val root
        inline get() = binding.root

    internal val emptyView
        inline get() = binding.emptyView

    internal val defaultModeEmptyGroup
        inline get() = binding.defaultModeEmptyGroup

    internal val searchModeEmptyGroup
        inline get() = binding.searchModeEmptyGroup

    internal val recycler
        inline get() = binding.recycler

    internal val adapter = CommonRecyclerAdapter.Simple(false, true, BookmarkListItem::class.java)

    /**
     * One handler shared by default, search and reordering modes; each setHandler or
     * setDefaultBackHandler call replaces what the previous mode installed.
     */
    internal var backHandler = CustomOnBackPressed()

    /**
     * Attached to the recycler only while reordering. A drag reports the two bookmark ids to the
     * view model only when both entries are bookmark items. Swipes do nothing, so an item can't be
     * removed by swiping.
     */
    private val simpleItemTouchCallback = object : SimpleItemTouchCallback(BookmarkListItem::class.java) {
        override fun onMove(pos0: Int, pos1: Int, item0: Entry<*>, item1: Entry<*>) {
            try {
                if (item0 is BookmarkListItem) {
                    try {
                        if (item1 is BookmarkListItem) {
                            viewModel.swapBookmarksPlaces(item0.tab.id, item1.tab.id)
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun onSwiped(item: Entry<*>, direction: Int) {
        }
    }

    /**
     * Getters read the binding on each access, so they always reach the search layout of the
     * current view.
     */
    internal val searchBar = object : SearchBarSupport(R.string.bookmarks_search_hint) {
        override val searchView: ConstraintLayout get() = binding.searchView.container
        override val input: AppCompatEditText get() = binding.searchView.input
        override val clearBtn: AppCompatImageButton get() = binding.searchView.clearBtn
        override val appBarDivider: View get() = binding.appBarDivider
    }

    /**
     * Insets are not applied automatically; onBaseCreateView applies them to chosen views.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun provideViewModel(): HistoryViewModel {
        // Injection must run before the factory is read on the next line, because viewModelFactory
        // is lateinit.
        appInjector.inject(this)
        return ViewModelProvider(this, viewModelFactory).get(HistoryViewModel::class.java)
    }

    override fun onBaseCreateView(view: View): View {
        // Root takes only horizontal insets. The recycler and the empty view take bottom insets
        // for system bars and the keyboard, so the last row isn't covered when the IME is open.
        // The recycler keeps the default horizontal padding as its base.
        WindowInsetsHandler.applyHorizontalInsets(root)
        val systemBarsAndIme = WindowInsetsHandler.Type.systemBarsAndIme
        WindowInsetsHandler.applyInsetsOnly(
            recycler, systemBarsAndIme, bottom = true,
            basePadding = resources.insetsOf(
                leftId = R.dimen.screen_default_padding_horizontal,
                rightId = R.dimen.screen_default_padding_horizontal
            )
        )
        WindowInsetsHandler.applyInsetsOnly(emptyView, systemBarsAndIme, bottom = true)
        viewModel.init(true)
        setBackHandler(binding.toolbar, backHandler)
        setDefaultBackHandler(backHandler)
        recycler.setAdapter(adapter)
        // The drag helper starts detached, so rows can only be moved after reordering mode is
        // entered.
        recycler.detachSimpleItemTouchHelper()
        return super.onBaseCreateView(view)
    }

    // Fingerprint of the list contents, independent of order, used to skip redundant redraws
    internal fun getDistinctIndicator(tabs: List<TabEntity>) = (tabs.size.toString() + '|' + tabs.map { it.url.hashCode() + it.title.hashCode() }.sorted().joinToString()).hashCode()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchBar.setup { viewModel.search(it) }

        binding.toolbar.apply {
            setTitle(getString(R.string.bookmarks))

            setMenu(R.menu.bookmarks_menu) {
                when (it.itemId) {
                    R.id.quick_search -> {
                        startSearch()
                        true
                    }
                    else -> false
                }
            }
        }

        // The fingerprint sorts the per-item hash sums, so list order does not change it. For two
        // bookmarks whose sums are 9 and 5, both orders give "2|5, 9", and the re-emission is
        // skipped. A change that touches only order values therefore does not redraw.
        // collectLatest cancels a render still loading icons when a newer list arrives.
        repeatOnViewStarted {
            viewModel.tabsFlow
                .distinctUntilChangedBy { getDistinctIndicator(it) }
                .collectLatest { showBookmarks(it) }
        }

        repeatOnViewStarted {
            viewModel.searchState
                .collectLatest {
                    // INACTIVE restores the normal screen and the default back action. ACTIVE
                    // hides the menu, shows the search-mode empty group and makes back leave
                    // search. Any other state leaves the screen unchanged.
                    when (it) {
                        BookmarksSearchState.INACTIVE -> {
                            showSearchBtn(true)
                            searchModeEmptyGroup.gone()
                            defaultModeEmptyGroup.visible()
                            searchBar.clearInput()
                            searchBar.hideKeyboard()
                            searchBar.hide()
                            setDefaultBackHandler(backHandler)
                        }
                        BookmarksSearchState.ACTIVE -> {
                            showSearchBtn(false)
                            searchModeEmptyGroup.visible()
                            defaultModeEmptyGroup.gone()
                            // Refills the bar with the query already held by the view model, so it
                            // survives a view restart.
                            searchBar.applySearchMode(viewModel.searchQuery.value, true)
                            backHandler.setHandler { stopSearch() }
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun startSearch() {
        viewModel.changeSearchState(BookmarksSearchState.ACTIVE)
    }

    internal fun stopSearch() {
        viewModel.changeSearchState(BookmarksSearchState.INACTIVE)
    }

    override fun onFragmentVisible() {
        Timber.v(::onFragmentVisible.name + "()")
        backHandler.onFragmentVisible()
    }

    override fun onFragmentHidden() {
        Timber.v(::onFragmentHidden.name + "()")
        backHandler.onFragmentHidden()
    }

    /**
     * Toggles every item in the toolbar menu, not only quick_search.
     */
    internal fun showSearchBtn(state: Boolean) {
        with(binding.toolbar.menu) {
            repeat(size()) {
                getItem(it).isVisible = state
            }
        }
    }

    /**
     * Rows are ordered by the order field, highest first. Each icon is built by a suspending call,
     * which is why rendering runs inside a coroutine.
     */
    internal suspend fun showBookmarks(l: List<TabEntity>) {
        setScreen(l.sortedByDescending(TabEntity::order).map { it to it.getRichIcon(requireContext()) })
    }

    private suspend fun setScreen(list: List<Pair<TabEntity, Bitmap>>) {
        if (list.isEmpty()) {
            setEmptyState()
        } else {
            setList(list)
        }
    }

    /**
     * Icon work may have run off the main thread, so all view updates are moved onto
     * Dispatchers.Main here.
     */
    private suspend fun setList(list: List<Pair<TabEntity, Bitmap>>): Unit = withContext(Dispatchers.Main) {
        ArrayList<BookmarkListItem>().apply {
            addAll(list.map {
                BookmarkListItem(
                    it.first,
                    ImageData.fromBitmap(it.second),
                    callback = object : BookmarkListItem.Callback {
                        override fun onClick(tab: TabEntity) {
                            openedTabsManager.openTab(browserActivity, tab.url, tab.title)
                        }
                        override fun onActionBtn(tab: TabEntity, view: View?) {
                            showActionMenu(view, tab)
                        }
                    })
            })
        }.also {
            emptyView.gone()
            recycler.visible()
            // While searching, the menu stays hidden even when results arrive.
            if (viewModel.searchState.value == BookmarksSearchState.INACTIVE) {
                showSearchBtn(true)
            }
            adapter.submitList(it)
        }
    }

    private suspend fun setEmptyState(): Unit = withContext(Dispatchers.Main) {
        // An empty list outside search hides the search button, since there is nothing to search.
        // During search the menu is already hidden, and the empty view shows the search-mode
        // group.
        if (viewModel.searchState.value == BookmarksSearchState.INACTIVE) {
            showSearchBtn(false)
        }
        emptyView.visible()
        // Empties the recycler so rows from a previous list don't stay behind the empty view.
        recycler.clearAdapterWithReset()
    }

    /**
     * With a null anchor view, no menu is shown. The listener returns true for any item, including
     * ids it doesn't handle.
     */
    internal fun showActionMenu(v: View?, tabEntity: TabEntity) {
        v?.run {
            PopupMenu(context, this).apply {
                inflate(R.menu.bookmark_actions_menu)
                gravity = Gravity.END
                setForceShowIcon(true)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.editBookmark -> editBookmark(tabEntity)
                        R.id.moveBookmarks -> enterReorderingMode()
                        R.id.deleteBookmark -> viewModel.deleteBookmark(tabEntity.url)
                    }
                    true
                }
            }.show()
        }
    }

    /**
     * Leaves search first, so reordering works on the full list, then hides the menu and installs
     * a back action that restores normal mode.
     */
    private fun enterReorderingMode() {
        recycler.attachSimpleItemTouchHelper(simpleItemTouchCallback)
        stopSearch()
        showSearchBtn(false)
        binding.toolbar.setTitle(string(R.string.bookmarks_reordering))
        // Switches every current entry to the TurnedOn flag; exitReorderingMode sets TurnedOff.
        adapter.changeEntriesFlag(EntryFlag.TurnedOn)
        backHandler.setHandler { exitReorderingMode() }
    }

    private fun exitReorderingMode() {
        recycler.detachSimpleItemTouchHelper()
        showSearchBtn(true)
        binding.toolbar.setTitle(string(R.string.bookmarks))
        adapter.changeEntriesFlag(EntryFlag.TurnedOff)
        setDefaultBackHandler(backHandler)
    }

    /**
     * The save is accepted only when the name is non-empty and URLUtil.isValidUrl accepts the
     * address; otherwise a toast is shown and nothing changes. Both fields are cut to
     * MAX_STRING_LENGTH, so a 3000-character URL keeps its first 2048 characters. The copy is
     * marked favourite before it is passed to updateBookmark.
     */
    private fun editBookmark(tab: TabEntity) {
        Nav.Dialog.showDoubleInputDialog(
            this,
            title = string(R.string.bookmark_edit_title), hint = string(R.string.name), hint2 = string(R.string.bookmark_edit_address),
            value = tab.title, value2 = tab.url.value, acceptLabel = string(R.string.save),
            onAccept = { field1: String, field2: String ->
                if (field1.isNotEmpty() && URLUtil.isValidUrl(field2)) {
                    val title = field1.take(MAX_STRING_LENGTH)
                    val url = field2.take(MAX_STRING_LENGTH)
                    viewModel.updateBookmark(tab.copy(url = JetUrl(url), title = title).also {
                        it.isFavourite = true
                    })
                } else {
                    showToast(string(R.string.invalid_format_msg))
                }
            }
        )
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        fun getInstance() = BookmarksFragment().apply { arguments = Bundle() }

        /**
         * Character limit applied to an edited bookmark's title and URL.
         */
        private const val MAX_STRING_LENGTH = 2048
    }
}
