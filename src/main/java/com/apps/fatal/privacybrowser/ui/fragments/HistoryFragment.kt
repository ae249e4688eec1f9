/*
 * Shows browsing history as a list grouped under date headers, with search, per-entry deletion and
 * opening entries as tabs. The view model's tabsFlow is collected in onViewCreated, where entries
 * are sorted newest first and grouped by a formatted date label. The result goes to setScreen,
 * which picks either the empty state or the list. The view model's searchState drives the toolbar
 * menu, the clear button, the search bar and the back handler; setList and setEmptyState read the
 * same state so they don't undo search mode. provideViewModel performs injection, so it must run
 * before the injected fields are used.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.DateUtil
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.isToday
import com.apps.fatal.common_ui.isYesterday
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.CommonRecyclerView
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.HistoryFragmentLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.toImageData
import com.apps.fatal.privacybrowser.ui.holders.BookmarkListItem
import com.apps.fatal.privacybrowser.ui.holders.SubtitleListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.BookmarksSearchState
import com.apps.fatal.privacybrowser.ui.viewmodels.HistoryViewModel
import timber.log.Timber
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class HistoryFragment : BaseFragment<HistoryViewModel, HistoryFragmentLayoutBinding>() {

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding by viewBinding<HistoryFragmentLayoutBinding>(CreateMethod.INFLATE)
    /**
     * Insets are applied per view in onBaseCreateView instead.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER
    private val root: CoordinatorLayout
        get() = binding.root
    private val recycler: CommonRecyclerView
        get() = binding.recycler

    private val adapter = CommonRecyclerAdapter.Simple(false)
    protected val clearHistoryBtn: AppCompatButton
        get() = binding.clearHistoryBtn

    /**
     * One handler shared for the fragment's life: the default back behaviour while search is
     * inactive, replaced by stopSearch while search is active.
     */
    protected val backHandler: CustomOnBackPressed = CustomOnBackPressed()
    /**
     * Each view is read through binding on every access, so the search bar always uses the current
     * layout's views.
     */
    private val searchBar = object : SearchBarSupport(R.string.search) {
        override val searchView: ConstraintLayout get() {
            return binding.searchView.container
        }

        override val input: AppCompatEditText get() {
            return binding.searchView.input
        }

        override val clearBtn: AppCompatImageButton get() {
            return binding.searchView.clearBtn
        }

        override val appBarDivider: View get() {
            return binding.appBarDivider
        }
    }

    private val emptyView: ConstraintLayout
        get() = binding.emptyView
    private val overlayContainer: FrameLayout
        get() = binding.overlayContainer

    /**
     * Injection has to come first because viewModelFactory is lateinit and is read on the next
     * line; without it the factory access throws.
     */
    override fun provideViewModel(): HistoryViewModel {
        appInjector.inject(this)
        return ViewModelProvider(
            this,
            viewModelFactory
        )[HistoryViewModel::class.java]
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        WindowInsetsHandler.applyInsetsOnly(overlayContainer, bottom = true)
        // The recycler's bottom padding follows system bars and the keyboard, on top of a base
        // padding taken from the screen_default_bottom_space_for_flow_button dimension.
        WindowInsetsHandler.applyInsetsOnly(
            recycler,
            typeMask = WindowInsetsHandler.Type.systemBarsAndIme,
            bottom = true,
            basePadding = resources.insetsOf(
                bottomId = R.dimen.screen_default_bottom_space_for_flow_button
            )
        )
        WindowInsetsHandler.applyInsetsOnly(emptyView, typeMask = WindowInsetsHandler.Type.systemBarsAndIme, bottom = true)

        setBackHandler(binding.toolbar, backHandler)
        setDefaultBackHandler(backHandler)

        binding.toolbar.title = getString(R.string.history)

        viewModel.init(false)

        // Returning true only for quick_search marks that item as handled; any other item is
        // reported as not handled.
        binding.toolbar.setMenu(R.menu.bookmarks_menu) {
            if (it.itemId == R.id.quick_search) {
                startSearch()
                true
            } else {
                false
            }
        }
        searchBar.setup { viewModel.search(it) }

        clearHistoryBtn.setOnClickListener {
            Nav.MoreTab.openClearHistory(this)
        }

        // collectLatest cancels handling of a state as soon as a newer one arrives, and the UI
        // work is forced onto the main thread. States other than ACTIVE and INACTIVE change
        // nothing.
        lifecycleScope.launch {
            viewModel.searchState.collectLatest {
                withContext(Dispatchers.Main) {
                    when (it) {
                        BookmarksSearchState.INACTIVE -> {
                            showSearchBtn(true)
                            clearHistoryBtn.visible()
                            searchBar.clearInput()
                            searchBar.hideKeyboard()
                            searchBar.hide()

                            setDefaultBackHandler(backHandler)
                        }
                        BookmarksSearchState.ACTIVE -> {
                            showSearchBtn(false)
                            clearHistoryBtn.gone()
                            searchBar.applySearchMode(viewModel.searchQuery.value, true)

                            // While searching, Back leaves search mode instead of leaving the
                            // screen; the INACTIVE branch restores the default handler.
                            backHandler.setHandler { stopSearch() }
                        }
                        else -> {}
                    }
                }
            }
        }

        recycler.setAdapter(adapter)
        recycler.setItemViewCacheSize(10)

        return super.onBaseCreateView(view)
    }

    /**
     * The result is the grouping key, so all entries from the same calendar day share one header.
     * Today's and yesterday's dates are wrapped by the date_with_title string with a day label.
     * Any other date returns only the DD_MMM_YYYY text.
     */
    protected fun getCorrectTxtDate(date: Date): String {
        var docDate: String = DateUtil.dateToString(date, DateUtil.Format.DD_MMM_YYYY)
        if (date.isToday) {
            docDate = getString(R.string.date_with_title, getString(R.string.today), docDate)
        } else if (date.isYesterday) {
            docDate = getString(R.string.date_with_title, getString(R.string.yesterday), docDate)
        }
        return docDate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // groupBy keeps keys in first-seen order, and the list is already sorted newest first. As
        // a result, headers appear newest day first and rows within a day stay newest first. Each
        // entry is paired with its favicon bytes for setList.
        lifecycleScope.launch {
            viewModel.tabsFlow.collectLatest { list ->
                // Group history entries under their date header, newest first (rows come from the
                // database in no order)
                val grouped =
                    list
                        .sortedByDescending { it.createdAt }
                        .map { it to it.favicon }
                        .groupBy { getCorrectTxtDate(date = Date(it.first.createdAt)) }
                setScreen(grouped)
            }
        }
    }

    /**
     * An empty map, for example no history or no search matches, shows the empty view instead of
     * the list.
     */
    protected suspend fun setScreen(list: Map<String, List<Pair<TabEntity, ByteArray?>>>) {
        when (list.isEmpty()) {
            true -> {
                setEmptyState()
            }
            false -> {
                setList(list)
            }
        }
    }

    /**
     * The map is flattened into one row list: a SubtitleListItem header, with an id derived from
     * the key's hashCode, followed by that day's entries. For example, two days holding 2 and 1
     * entries give 5 rows: header, 2 rows, header, 1 row.
     */
    private suspend fun setList(list: Map<String, List<Pair<TabEntity, ByteArray?>>>) {
        val res = mutableListOf<Entry<*>>().apply {
            addAll(list.flatMap { items ->
                listOf(SubtitleListItem(items.key, items.key.hashCode().toLong())) +
                        items.value.map {
                            BookmarkListItem(
                                tab = it.first.copy(),
                                icon = it.second?.toImageData(),
                                customActionIcon = drawable(R.drawable.ic_list_item_close),
                                callback = object : BookmarkListItem.Callback {
                                    // The item's action button deletes the entry by id through the
                                    // view model.
                                    override fun onActionBtn(tab: TabEntity, view: View?) {
                                        viewModel.deleteEntry(tab.id)
                                    }

                                    // Tapping an entry opens its url and title as a tab in the
                                    // browser activity.
                                    override fun onClick(tab: TabEntity) {
                                        openedTabsManager.openTab(
                                            activity = browserActivity,
                                            url = tab.url,
                                            title = tab.title
                                        )
                                    }
                                }
                            )
                        }
            })
        }
        // The menu and clear button are shown again only outside search mode, so a list update
        // during a search keeps them hidden.
        withContext(Dispatchers.Main) {
            emptyView.gone()
            recycler.visible()
            if (viewModel.searchState.value == BookmarksSearchState.INACTIVE) {
                showSearchBtn(true)
                clearHistoryBtn.visible()
            }
            adapter.submitList(res)
        }
    }

    private suspend fun setEmptyState() {
        withContext(Dispatchers.Main) {
            // The same guard applies here: during a search an empty result leaves the search
            // controls alone, and only the list is swapped for the empty view.
            if (viewModel.searchState.value == BookmarksSearchState.INACTIVE) {
                showSearchBtn(false)
                clearHistoryBtn.gone()
            }
            emptyView.visible()
            // The adapter's rows are reset before the recycler is hidden, so older entries can't
            // reappear when the list is shown again.
            recycler.clearAdapterWithReset()
            recycler.gone()
        }
    }

    /**
     * Only the view model state changes here; the searchState collector in onBaseCreateView
     * updates the views.
     */
    private fun startSearch() {
        viewModel.changeSearchState(BookmarksSearchState.ACTIVE)
    }

    protected fun stopSearch() {
        viewModel.changeSearchState(BookmarksSearchState.INACTIVE)
    }

    /**
     * Forwards visibility to backHandler, so its handling follows whether this fragment is on
     * screen.
     */
    override fun onFragmentVisible() {
        Timber.v("onFragmentVisible()")
        backHandler.onFragmentVisible()
    }

    override fun onFragmentHidden() {
        Timber.v("onFragmentHidden()")
        backHandler.onFragmentHidden()
    }

    /**
     * Every toolbar menu item is toggled, not just quick_search.
     */
    protected fun showSearchBtn(state: Boolean) {
        val menu = binding.toolbar.menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = state
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun getInstance(): HistoryFragment {
            val args = Bundle()

            val fragment = HistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
