/*
 * Shows the browser's tab switcher, a grid of open tabs, incognito tabs or tab groups, with
 * search, multi-selection and group management. Each TabsUiState emitted by TabsViewModel goes
 * through updateUiState, which sets up the toolbar, tab bar, search bar, back handling and menu,
 * then fills one of the two list adapters. User actions go back to the view model, which emits a
 * new state. The selection tracker, the back callback and the prevUiState/lastVisibleUiState pair
 * are the shared state that ties the handlers together. Opening a tab plays a growing-preview
 * animation and then switches the activity to the browser home.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dimen
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.getQuantityStringFormat
import com.apps.fatal.common_domain.res
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.NAVIGATION_ICON_RES
import com.apps.fatal.common_ui.extension.animateGrowing
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.onAttachToWindowOnce
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.ConcatAdapterDetailsLookup
import com.apps.fatal.common_ui.recycler.ListenableRecyclerItemAnimator
import com.apps.fatal.common_ui.recycler.TitleAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.data.models.url.isExternal
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.GridViewColumnCalculator
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnCreated
import com.apps.fatal.privacybrowser.common.preview_tools.ImageLoadRequest
import com.apps.fatal.privacybrowser.databinding.TabsFragmentLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.TabItem
import com.apps.fatal.privacybrowser.ui.holders.TabItem.Companion.onTabAction
import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItem
import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItem.Companion.onGroupAction
import com.apps.fatal.privacybrowser.ui.holders.TabsNewItem
import com.apps.fatal.privacybrowser.ui.holders.TabsNewItem.Companion.onClickNew
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Fragment whose view model, menus and list all follow TabsUiState; it holds no tab data of its
 * own beyond the last seen states.
 */
class TabsFragment : BaseFragment<TabsViewModel, TabsFragmentLayoutBinding>() {
    @Inject lateinit var viewModelFactory: BaseViewModelFactory

    @Inject lateinit var openedTabsManager: OpenedTabsManager

    /**
     * Set while the open-tab animation runs and cleared in onFragmentVisible; together with
     * lastTimeAnimating it drops repeated taps in openTabWithAnimation.
     */
    @Volatile
    internal var isAnimating: Boolean = false
    /**
     * Every job in this set is cancelled in onStop.
     */
    private var jobs = LinkedHashSet<Job>()

    override val binding: TabsFragmentLayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Returns NEVER because insets are applied per view in onBaseCreateView: horizontal on the
     * root, bottom on the recycler and the empty view.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    private val appBarDivider: View
        get() = binding.appBarDivider
    private val tabLayout: TabLayout
        get() = binding.tabLayout
    private val toolbar: MaterialToolbar
        get() = binding.toolbar
    internal val recycler: RecyclerView
        get() = binding.recycler
    private val emptyView: ConstraintLayout
        get() = binding.emptyView
    private val defaultModeEmptyGroup: Group
        get() = binding.defaultModeEmptyGroup
    private val incognitoModeEmptyGroup: Group
        get() = binding.incognitoModeEmptyGroup
    private val searchModeEmptyGroup: Group
        get() = binding.searchModeEmptyGroup
    private val emptyNewTabButton: MaterialButton
        get() = binding.emptyNewTabButton
    private val emptyIncognitoNewTabButton: MaterialButton
        get() = binding.emptyIncognitoNewTabButton
    private val emptySearchLabelView: AppCompatTextView
        get() = binding.emptySearchLabelView

    /**
     * Injection must come first, because viewModelFactory is lateinit and reading it before inject
     * would throw.
     */
    override fun provideViewModel(): TabsViewModel {
        appInjector.inject(this)
        return ViewModelProvider(this, viewModelFactory)[TabsViewModel::class.java]
    }

    override fun onBaseCreateView(view: View): View {
        return super.onBaseCreateView(view).also {
            WindowInsetsHandler.applyHorizontalInsets(binding.root)
            // The IME inset is included so the list and the empty view stay above the keyboard
            // while searching.
            val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            WindowInsetsHandler.applyBottomInsetForRecycler(recycler, insetTypes)
            WindowInsetsHandler.applyInsetsOnly(emptyView, insetTypes, bottom = true)
        }
    }

    /**
     * The title adapter goes first in the ConcatAdapter, and getTitleAdapter, the span lookup and
     * getRecyclerPosition all depend on that order.
     */
    private var titleAdapter = TitleAdapter(true, TabsTitleFactory)
    private val tabsAdapter = CommonRecyclerAdapter.Selectable()
    private val groupsAdapter = CommonRecyclerAdapter.Selectable()
    /**
     * Isolated view types and isolated stable ids keep tab, group and title items from clashing
     * when the child adapters reuse the same view types or ids.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).build(),
            titleAdapter, tabsAdapter, groupsAdapter
        )
    }
    /**
     * Created in onViewCreated once the recycler has its adapter; null before that, so every use
     * goes through a safe call.
     */
    private var tracker: SelectionTracker<String>? = null

    internal val uiState: TabsUiState get() = viewModel.uiState.value
    private val isIncognito get() = uiState.currentViewMode == ViewMode.INCOGNITO
    private val isGroupView get() = uiState.isGroupView
    /**
     * True while search mode forces the divider fully visible; while it is set, scroll changes
     * leave the divider alone.
     */
    private var isAlwaysShowAppBarDivider: Boolean = false
    /**
     * Swapped by updateUiState for each screen mode, so a back press exits search, exits
     * selection, leaves a group or returns to the current tab.
     */
    private var handleOnBackPressed: (() -> Unit)? = null
    /**
     * Starts disabled; it is enabled only while the fragment is shown, so back presses elsewhere
     * are not taken.
     */
    private val onBackCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                Timber.v("handleOnBackPressed()")
                handleOnBackPressed?.invoke()
            }
        }

    private val searchBar =
        object : SearchBarSupport() {
            override val searchView: ConstraintLayout get() = binding.searchView.container
            override val input get() = binding.searchView.input
            override val clearBtn get() = binding.searchView.clearBtn
            // The search bar has no divider of its own; this fragment manages appBarDivider itself
            // through alwaysShowAppBarDivider.
            override val appBarDivider: Nothing? get() = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collectors are registered in onCreate rather than per view, so they persist across view
        // recreation and restart with each start.
        repeatOnStarted { viewModel.uiState.collect { updateUiState(it) } }
        // Requests for an id that is not in the current tab or group list are ignored.
        repeatOnStarted { viewModel.scrollToItemId.filterNotNull().collect(ScrollToItemCollector(this@TabsFragment)) }
        repeatOnStarted { viewModel.events.collect(TabsEventCollector(this@TabsFragment)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with the view lifecycle owner so it is removed together with the view. It is
        // enabled only once the view is attached and visible, which prevents a hidden fragment
        // from catching back presses.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallback)
        view.onAttachToWindowOnce {
            if (isVisible) {
                onBackCallback.isEnabled = true
            }
        }

        initViewModeTabs()
        initSearchBar()
        initMenu()

        initRecycler(recycler, concatAdapter)
        tracker = createTabsSelectionTracker()
        tabsAdapter.setupOnAction {
            // Open animates into the tab; Close (the item's close button) closes it.
            onTabAction(TabItemActionHandler(this@TabsFragment))
            // The trailing "new" item in the tab list opens a new tab.
            onClickNew { createNewTab() }
        }
        // Group cards open the group or show its context menu; any other action is ignored.
        groupsAdapter.setupOnAction {
            onGroupAction { action, group ->
                when (action) {
                    is TabsGroupItem.Action.Open -> openGroup(group.data.id)
                    is TabsGroupItem.Action.OpenMoreMenu -> showContextMenuForGroup(action.view, group.data.id)
                    else -> {}
                }
            }
            // The trailing "new" item in the group list starts the new-group dialog.
            onClickNew { createNewGroup() }
        }

        // The empty view gets its own swipe detector so the view modes can still be changed by
        // flinging when no list is shown.
        listenSwipes(emptyView)

        listOf(
            emptyNewTabButton,
            emptyIncognitoNewTabButton
        ).forEach { it.setThrottledOnClickListener { createNewTab() } }

        // Any preview update rebuilds the lists from the current state so the cards pick up fresh
        // preview times. collectLatest drops a pending rebuild when a newer update arrives, and
        // the UI work switches to Main.
        launchAndRepeatOnCreated(Dispatchers.IO) {
            openedTabsManager.previewUpdateFlow.collectLatest {
                withContext(Dispatchers.Main) { updateUiState(uiState) }
            }
        }
    }

    /**
     * Returns the top system-bar inset from the attached window, or 36dp when the view or its
     * insets are not available yet.
     */
    private fun getTopWindowInset(root: View?): Int {
        return root?.rootWindowInsets?.let {
            WindowInsetsCompat.toWindowInsetsCompat(it).getInsets(WindowInsetsCompat.Type.systemBars()).top
        } ?: dp(36f).toInt()
    }

    /**
     * Animates the tapped card growing into the page and then opens the tab.
     */
    internal fun openTabWithAnimation(
        openAction: TabItem.Action.Open,
        tab: OpenedTabEntity,
    ) {
        // A second tap within 500 ms of the last start is ignored while an animation runs; after
        // 500 ms a tap goes through even if isAnimating is still set.
        if (isAnimating && TIME_NOW - lastTimeAnimating <= 500) return

        hideKeyboard()
        isAnimating = true
        lastTimeAnimating = TIME_NOW

        // SupervisorJob plus openTabCeh keeps a failed preview load from reaching the lifecycle
        // scope; the failure is only logged and the tab is not opened.
        openTabJob =
            lifecycleScope.launch(SupervisorJob() + Dispatchers.Main + openTabCeh) {
                val preview =
                    openedTabsManager.browserPreviews.run {
                        // for external url the preview of the target website is used, not the home one
                        if (tab.url?.isExternal() == true) {
                            loadThumbnail(ImageLoadRequest(tab.id, dp(300f).toInt()))
                        } else {
                            getHomePreview()
                        }
                    }.await()
                // Checks for cancellation after the preview load, so a job cancelled while loading
                // never starts the animation.
                ensureActive()

                // With no preview the drawable is null and animateGrowing receives null; the tab
                // is opened without the home animation once it completes.
                val drawable = preview?.let { BitmapDrawable(res, it) }
                drawable.animateGrowing(
                    getMainActivity(),
                    openAction.x,
                    openAction.y,
                    openAction.height,
                    openAction.width,
                    getTopWindowInset(view),
                ) { openTab(tab.id, true) }
            }
    }

    private var lastTimeAnimating = 0L

    private var openTabJob: Job? = null
    private val openTabCeh =
        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

    /**
     * Sets the current tab in the manager before switching the activity, so home shows the chosen
     * tab.
     */
    internal fun openTab(
        tabId: String,
        noAnimation: Boolean = false,
    ) {
        openedTabsManager.changeCurrentTab(tabId)
        browserActivity.switchToHome(noAnimation)
    }

    private fun initViewModeTabs() {
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    Timber.v("onTabSelected(${tab?.position})")
                    tab?.run {
                        // Programmatic select() calls in updateUiState also land here; comparing
                        // with the current mode keeps them from asking the view model to change
                        // mode again.
                        if (uiState.currentViewMode.tabPosition != position) {
                            selectViewModeTab(position)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        )
    }

    private fun initSearchBar() {
        searchBar.setup { viewModel.onSearchQueryChanged(it) }
    }

    private fun initMenu() {
        // The handler returns false for ids it does not handle so the menu can process them;
        // handled ids return true.
        toolbar.setMenu(R.menu.tabs_screen_menu) { menuItem ->
            when (menuItem.itemId) {
                // Both entries lead to search mode; which one is visible depends on MenuMode.
                R.id.quick_search, R.id.search -> enterSearchMode()

                R.id.quick_new_tab, R.id.new_tab, R.id.incognito_new_tab -> createNewTab()
                R.id.new_incognito_tab -> createNewIncognitoTab()
                R.id.new_group -> createNewGroup()
                R.id.select_tabs -> enterSelectionMode()
                R.id.rename_group -> renameCurrentGroup()
                R.id.delete_group -> deleteCurrentGroup()
                R.id.close_all_tabs -> closeAllTabs()
                R.id.clear_history -> Nav.MoreTab.openClearHistory(this)

                R.id.select_all -> selectAll()
                R.id.deselect_all -> deselectAll()
                R.id.new_group_from_selection -> createNewGroupFromSelection()
                R.id.ungroup_selected_tabs -> ungroupSelectedTabs()
                R.id.close_selected_tabs -> closeSelectedTabs()
                else -> return@setMenu false
            }
            true
        }
    }

    /**
     * Both item animations and scrolling recompute the divider and title fade, because either one
     * can change the scroll offset.
     */
    private fun initRecycler(recycler: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        setRecyclerLayoutManager(recycler)
        recycler.adapter = adapter
        recycler.itemAnimator =
            ListenableRecyclerItemAnimator { onRecyclerScrollChanged(recycler) }
        recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    onRecyclerScrollChanged(recycler)
                }
            }
        )
    }

    /**
     * Keys are the tags of tabsAdapter items, found through the concat adapter, so only tabs can
     * be selected and a selection survives list resubmission under the same ids.
     */
    private fun createTabsSelectionTracker(): SelectionTracker<String> =
        SelectionTracker.Builder<String>(
            "tabs-selector-unique",
            recycler,
            CommonRecyclerAdapter.ConcatAdapterItemKeyProvider(concatAdapter, tabsAdapter),
            ConcatAdapterDetailsLookup(recycler),
            StorageStrategy.createStringStorage(),
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build().also { tracker ->
            tracker.addObserver(
                object : SelectionTracker.SelectionObserver<String>() {
                    override fun onSelectionChanged() {
                        super.onSelectionChanged()
                        // Reads the fragment's tracker field, which is still null during build;
                        // the result is then treated as an empty selection.
                        val selectedItems: List<String> =
                            this@TabsFragment.tracker?.selection?.toList() ?: emptyList()
                        Timber.v("onSelectionChanged(): $selectedItems")
                        // Once in selection mode only the title and menu change. Before that, a
                        // first selection (for example from a long press) records the first key as
                        // initSelect once and asks the view model to switch modes, and the next
                        // state applies selection mode.
                        if (tabsAdapter.inSelectMode) {
                            updateSelectionModeTitle()
                            updateSelectionModeMenu()
                        } else {
                            if (selectedItems.isNotEmpty()) {
                                if (tabsAdapter.initSelect == null) {
                                    tabsAdapter.initSelect = selectedItems.firstOrNull()
                                }

                                viewModel.enterSelectionMode()
                            }
                        }
                    }
                }
            )
            tabsAdapter.setTracker(tracker)
        }

    /**
     * Recreates the grid with a column count from GridViewColumnCalculator, and is called again on
     * configuration change so the count follows the new width.
     */
    private fun setRecyclerLayoutManager(recycler: RecyclerView) {
        val columnNum = GridViewColumnCalculator.calculateNumberOfColumns(requireContext(), 180, 4)
        recycler.layoutManager =
            object : GridLayoutManager(requireActivity(), columnNum) {
                // Predictive item animations are turned off for this grid.
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }.also { layoutManger ->
                layoutManger.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Title rows span the full width and every other item takes one column.
                        // For example, with 3 columns and one title item, position 0 spans 3 and
                        // position 1 onward span 1.
                        override fun getSpanSize(position: Int): Int {
                            return if (position < (recycler.getTitleAdapter()?.itemCount ?: 0)) {
                                columnNum
                            } else {
                                1
                            }
                        }
                    }
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setRecyclerLayoutManager(recycler)
    }

    /**
     * Fades in the app bar divider and fades out the list title as the list scrolls past the
     * title's estimated height.
     */
    private fun onRecyclerScrollChanged(recycler: RecyclerView) {
        val offset = recycler.computeVerticalScrollOffset()
        val alpha =
            if (offset <= 0) {
                0f
            } else {
                (offset / dimen(R.dimen.tabs_screen_list_title_estimated_height)).coerceIn(0f, 1f)
            }
        if (!isAlwaysShowAppBarDivider) {
            if (alpha > 0f) {
                appBarDivider.visible()
                appBarDivider.alpha = alpha
            } else {
                appBarDivider.invisible()
            }
        }

        // The title alpha is set in a post, so the change waits for the current layout or scroll
        // pass to finish.
        recycler.getTitleAdapter()?.let { adapter -> recycler.post { adapter.alpha = 1 - alpha } }
    }

    /**
     * Maps a horizontal fling to the neighbouring tab-bar position, and does nothing at either
     * end.
     */
    private fun listenSwipes(vararg views: View) {
        val detector =
            createSwipeDetector { swipeRight ->
                val position = uiState.currentViewMode.tabPosition
                val nextPosition =
                    if (swipeRight == (tabLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL)) {
                        if (position < tabLayout.tabCount - 1) position + 1 else null
                    } else {
                        if (position > 0) position - 1 else null
                    }
                nextPosition?.let { selectViewModeTab(it) }
            }
        // Returning the detector's result matters because the touch listener must claim
        // ACTION_DOWN, which onDown makes true, to keep getting the events of the fling.
        views.forEach { it.setOnTouchListener { _, event -> detector.onTouchEvent(event) } }
    }

    private fun createSwipeDetector(onSwipe: (swipeRight: Boolean) -> Unit): GestureDetector =
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float,
                ): Boolean {
                    // Without a start event the fling direction can't be measured, so it is not
                    // handled.
                    val start = e1 ?: return false
                    val dx = e2.x - start.x
                    val dy = e2.y - start.y
                    // only horizontal flings switch the view mode
                    if (abs(dx) <= abs(dy)) return false
                    onSwipe(dx > 0)
                    return true
                }
            }
        )

    private var prevUiState: TabsUiState? = null
    private var lastVisibleUiState: TabsUiState? = null
    /**
     * Central renderer for every state. It decides whether to scroll to the current item, then
     * picks exactly one screen branch, then applies the empty view and menu.
     */
    internal fun updateUiState(uiState: TabsUiState) {
        Timber.v("updateUiState(), state: ${uiState.logSummary()}")

        // Both fields are copied before being overwritten so the comparisons below use the states
        // from before this call.
        val prevUiState = this.prevUiState
        val lastVisibleUiState = this.lastVisibleUiState
        val viewMode = uiState.currentViewMode

        val wasAlwaysShowAppBarDivider = isAlwaysShowAppBarDivider
        // Reset on every render; only the search branch sets it again through applySearchMode, and
        // the check at the end reacts when it turns off.
        isAlwaysShowAppBarDivider = false

        this.prevUiState = uiState
        // States that arrive while the fragment is hidden do not update lastVisibleUiState, so on
        // the next visible render the current id is compared with what the user last saw.
        if (!isHidden) {
            this.lastVisibleUiState = uiState
        }

        // scroll to the current item when the view mode or its current item changed
        val scrollToCurrent =
            if (lastVisibleUiState != null && lastVisibleUiState.currentViewMode == viewMode) {
                if (lastVisibleUiState != prevUiState) {
                    when (viewMode) {
                        ViewMode.GROUPS -> uiState.currentGroupId != lastVisibleUiState.currentGroupId
                        else -> uiState.currentTabId != lastVisibleUiState.currentTabId
                    }
                } else {
                    false
                }
            } else {
                true
            }

        // make sure to select correct tab
        tabLayout.getTabAt(viewMode.tabPosition)?.select()
        val isIncognito = viewMode == ViewMode.INCOGNITO
        tabLayout.setSelectedTabIndicatorColor(
            color(
                if (isIncognito) R.color.tabs_screen_tab_bar_incognito_indicator_background
                else R.color.tabs_screen_tab_bar_indicator_background
            )
        )
        tabLayout.setTabIconTintResource(
            if (isIncognito) R.color.selector_tabs_screen_tab_bar_incognito_icon
            else R.color.selector_tabs_screen_tab_bar_icon
        )

        // Refers to the previous state, so the keyboard is hidden only on the transition out of
        // search mode.
        val inSearchMode = prevUiState?.isInSearchMode == true
        if (inSearchMode && !uiState.isInSearchMode) searchBar.hideKeyboard()
        // Branch order matters: the group list is checked before selection and search, so its
        // search works on groups and any selection is cleared.
        if (uiState.isGroupListView) {
            resetTabsSelection()
            if (uiState.isInSearchMode) {
                // Scroll is reset to the top only when a running search changes which groups
                // match, compared as id sets, so typing that keeps the same results leaves the
                // scroll alone.
                val isDataSetChanged =
                    inSearchMode &&
                        prevUiState?.groups?.map { it.id }?.toSet() != uiState.groups.map { it.id }.toSet()
                // Autofocus happens only when search is first entered, not on every query change.
                applySearchMode(uiState.searchQuery, true, !inSearchMode)
                updateGroupsListByUiState(uiState, resetPreviousScroll = isDataSetChanged)
            } else {
                tabLayout.visible()
                searchBar.hide()

                toolbar.title = null
                toolbar.navigationIcon = drawable(R.drawable.ic_plus)
                toolbar.setNavigationOnClickListener { createNewGroup() }

                handleOnBackPressed = { viewModel.changeViewMode(ViewMode.MAIN) }
                updateGroupsListByUiState(uiState, scrollToCurrent)
            }
        } else if (uiState.isInSelectionMode) {
            if (inSearchMode) searchBar.hideKeyboard()

            applyTabsSelectionMode()
            updateTabsListByUiState(uiState)
        } else if (uiState.isInSearchMode) {
            // Same check as for groups: the list jumps to the top only when the set of matching
            // tab ids changes during a search.
            val isDataSetChanged =
                inSearchMode &&
                    prevUiState?.tabs?.map { it.id }?.toSet() != uiState.tabs.map { it.id }.toSet()
            applySearchMode(uiState.searchQuery, false, !inSearchMode)
            resetTabsSelection()
            updateTabsListByUiState(uiState, resetPreviousScroll = isDataSetChanged)
        } else if (uiState.isGroupView) {
            val currentGroup = uiState.currentGroup

            searchBar.hide()
            tabLayout.gone()

            toolbar.title = currentGroup?.title
            toolbar.navigationIcon = drawable(NAVIGATION_ICON_RES)
            toolbar.setNavigationOnClickListener { backToGroupsList() }

            handleOnBackPressed = { backToGroupsList() }
            resetTabsSelection()
            updateTabsListByUiState(uiState, scrollToCurrent)
        } else {
            searchBar.hide()
            tabLayout.visible()

            toolbar.title = null
            toolbar.navigationIcon = drawable(R.drawable.ic_plus)
            toolbar.setNavigationOnClickListener { createNewTab() }

            handleOnBackPressed = { backToCurrentTab() }
            resetTabsSelection()
            updateTabsListByUiState(uiState, scrollToCurrent)
        }
        applyEmptyListView(viewMode, uiState.isInSearchMode)
        applyMenuMode(getCurrentMenuMode(uiState))

        // Runs when search mode ended in this render. The forced divider is hidden and, after
        // layout, the scroll-based fade is recomputed for the new list.
        if (wasAlwaysShowAppBarDivider && !isAlwaysShowAppBarDivider) {
            appBarDivider.invisible()
            recycler.post { onRecyclerScrollChanged(recycler) }
        }
    }

    /**
     * inSelectMode is set after the mode UI, so from here on the tracker observer updates the
     * title and menu instead of requesting selection mode.
     */
    private fun applyTabsSelectionMode() {
        applySelectionMode()
        tabsAdapter.inSelectMode = true
    }

    private fun applySelectionMode() {
        tabLayout.gone()
        searchBar.hide()
        updateSelectionModeTitle()

        toolbar.navigationIcon = drawable(NAVIGATION_ICON_RES)
        toolbar.setNavigationOnClickListener { exitSelectionMode() }

        handleOnBackPressed = { exitSelectionMode() }
    }

    /**
     * Hides the tab bar, forces the divider visible and routes navigation and back to leaving
     * search. The hint depends on whether groups or tabs are being searched.
     */
    private fun applySearchMode(searchQuery: String?, isSearchByGroups: Boolean, autofocus: Boolean) {
        tabLayout.gone()
        alwaysShowAppBarDivider()

        toolbar.title = null
        toolbar.navigationIcon = drawable(NAVIGATION_ICON_RES)
        toolbar.setNavigationOnClickListener { exitSearchMode() }
        handleOnBackPressed = { exitSearchMode() }

        searchBar.applySearchMode(searchQuery, autofocus)
        searchBar.setHint(string(if (isSearchByGroups) R.string.search_groups_hint else R.string.search_tabs_hint))
    }

    private fun alwaysShowAppBarDivider() {
        isAlwaysShowAppBarDivider = true
        appBarDivider.visible()
        appBarDivider.alpha = 1f
    }

    /**
     * Chooses the empty-state texts. With GROUPS and no search, no group is shown, since the
     * groups list is not expected to be empty.
     */
    private fun applyEmptyListView(viewMode: ViewMode, isSearchMode: Boolean) {
        incognitoModeEmptyGroup.visibleIf(!isSearchMode && viewMode == ViewMode.INCOGNITO)
        defaultModeEmptyGroup.visibleIf(!isSearchMode && (viewMode == ViewMode.MAIN || viewMode == ViewMode.GROUP))
        searchModeEmptyGroup.visibleIf(isSearchMode)
        if (isSearchMode) {
            emptySearchLabelView.text =
                string(
                    when (viewMode) {
                        ViewMode.GROUPS -> R.string.search_groups_no_result
                        else -> R.string.search_tabs_no_result
                    }
                )
        }
    }

    /**
     * inSelectMode is cleared before clearSelection, so the observer fired by the clear sees an
     * empty selection outside select mode and does nothing.
     */
    private fun resetTabsSelection() {
        tabsAdapter.initSelect = null
        tabsAdapter.inSelectMode = false
        tracker?.clearSelection()
    }

    private fun updateSelectionModeTitle() {
        // Shows the plural count of selected tabs, or the plain "select tabs" title when none are
        // selected.
        val selectedSize = tracker?.selection?.size() ?: 0
        toolbar.title =
            if (selectedSize > 0) {
                getQuantityStringFormat(R.plurals.tabs_count, selectedSize)
            } else {
                getString(R.string.select_tabs)
            }
    }

    internal fun updateTabsListByUiState(
        uiState: TabsUiState,
        scrollToCurrentOrLast: Boolean = false,
        resetPreviousScroll: Boolean = false,
    ) {
        // The scroll target is the current tab, or the last tab when no tab is current; scrolling
        // to it also resets the previous scroll.
        val selectedTabId =
            if (scrollToCurrentOrLast) {
                uiState.currentTabId ?: uiState.tabs.lastOrNull()?.id
            } else {
                null
            }
        updateTabsList(
            uiState.tabs,
            uiState.currentTabId,
            uiState.currentViewMode,
            !uiState.isInSearchMode && !uiState.isInSelectionMode,
            selectedTabId,
            scrollToCurrentOrLast || resetPreviousScroll,
        )
    }

    private fun updateTabsList(
        tabs: List<OpenedTabEntity>,
        currentTabId: String?,
        tabsViewMode: ViewMode,
        showAddNew: Boolean,
        selectedTabId: String?,
        resetPreviousScroll: Boolean,
    ) {
        Timber.v("updateTabsList(${tabs.size} tabs, $currentTabId, $tabsViewMode, $selectedTabId, $resetPreviousScroll)")

        // Groups and a single group have no list title (the toolbar carries the group name); MAIN
        // and INCOGNITO show a count.
        titleAdapter.setTitle(
            when (tabsViewMode) {
                ViewMode.GROUPS,
                ViewMode.GROUP,
                -> null

                ViewMode.INCOGNITO -> getString(R.string.incognito_with_count, tabs.size)
                ViewMode.MAIN -> getString(R.string.tabs_with_count, tabs.size)
            }
        )
        // Only one of the two data adapters holds items at a time, so the group adapter is emptied
        // whenever tabs are shown.
        groupsAdapter.submitClear()
        val items =
            tabs.map { tab ->
                TabItem(
                    tab.copy(),
                    tab.id == currentTabId,
                    openedTabsManager.lastTimePreviewUpdated(tab.id)
                ).also { it.tag = tab.id }
            }
        setTabsList(items, showAddNew, selectedTabId, resetPreviousScroll)
    }

    private fun setTabsList(
        list: List<TabItem>,
        showAddNew: Boolean,
        selectedTabId: String?,
        resetPreviousScroll: Boolean,
    ) {
        if (list.isEmpty()) {
            Timber.d("No tabs to show")
            clearAndShowEmpty(recycler, tabsAdapter)
        } else {
            // The trailing new-tab item is always appended and receives the negation of
            // showAddNew.
            tabsAdapter.submitList(list + TabsNewItem.tab(!showAddNew))
            val selectedIndex =
                if (selectedTabId != null) list.indexOfFirst { it.data.id == selectedTabId } else -1
            Timber.d("Showing ${list.size} tabs, scrollTo: $selectedIndex")
            emptyView.gone()
            recycler.visible()
            setScrollPositionIfNeeded(recycler, selectedIndex, resetPreviousScroll)
        }
    }

    private fun clearAndShowEmpty(recycler: RecyclerView, dataAdapter: CommonRecyclerAdapter<*>) {
        clearAndHideRecycler(recycler, dataAdapter)
        emptyView.visible()
    }

    /**
     * The recycler has no adapter while the data adapter is cleared; the callback passed to
     * submitClear reattaches the saved concat adapter. The fade is then recomputed for the hidden
     * list.
     */
    private fun clearAndHideRecycler(recycler: RecyclerView, dataAdapter: CommonRecyclerAdapter<*>) {
        val adapter = recycler.adapter
        recycler.adapter = null
        dataAdapter.submitClear { recycler.adapter = adapter }
        recycler.gone()
        onRecyclerScrollChanged(recycler)
    }

    /**
     * Scrolls to the current group only when asked; showAddNew follows the same search and
     * selection rule as for tabs.
     */
    internal fun updateGroupsListByUiState(
        uiState: TabsUiState,
        scrollToCurrent: Boolean = false,
        resetPreviousScroll: Boolean = false,
    ) {
        updateGroupsList(
            uiState.groups,
            !uiState.isInSearchMode && !uiState.isInSelectionMode,
            if (scrollToCurrent) uiState.currentGroupId else null,
            scrollToCurrent || resetPreviousScroll,
        )
    }

    private fun updateGroupsList(
        list: List<GroupEntity>,
        showAddNew: Boolean,
        selectedGroupId: Int?,
        resetPreviousScroll: Boolean,
    ) {
        Timber.v("updateGroupsList(${list.size} groups, $selectedGroupId, resetPreviousScroll=$resetPreviousScroll)")
        // The title is set even when the list is empty.
        titleAdapter.setTitle(getString(R.string.groups_with_count, list.size))

        // The tab adapter is emptied so only group cards remain in the concat adapter.
        tabsAdapter.submitClear()
        if (list.isEmpty()) {
            Timber.e("No groups to show. This is not expected behavior")
            clearAndShowEmpty(recycler, groupsAdapter)
        } else {
            val items =
                list.map { group ->
                    TabsGroupItem(
                        group,
                        openedTabsManager.getTabsFilteredByGroup(group.id).maxOfOrNull { tab ->
                            openedTabsManager.lastTimePreviewUpdated(tab.id)
                        }
                    ).apply { tag = group.id.toString() }
                }
            groupsAdapter.submitList(items + TabsNewItem.group(!showAddNew))
            val selectedIndex =
                if (selectedGroupId != null) list.indexOfFirst { it.id == selectedGroupId } else -1
            emptyView.gone()
            recycler.visible()
            setScrollPositionIfNeeded(recycler, selectedIndex, resetPreviousScroll)
        }
    }

    internal fun showContextMenuForGroup(anchor: View, groupId: Int) {
        Timber.v("showContextMenuForGroup($groupId)")
        PopupMenu(requireContext(), anchor).run {
            menuInflater.inflate(R.menu.group_item_menu, menu)
            gravity = Gravity.END

            setForceShowIcon(true)

            // "Ungroup" is offered only when the group has tabs.
            menu.findItem(R.id.ungroup).isVisible = viewModel.hasTabsInGroup(groupId)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.rename -> renameGroup(groupId)
                    R.id.ungroup -> ungroupAllTabs(groupId)
                    R.id.delete -> deleteGroup(groupId)
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }

            // Show the popup menu
            show()
        }
    }

    /**
     * A found index scrolls to that item. With -1 it scrolls to the top only when resetPrevious is
     * true; otherwise the position stays.
     */
    private fun setScrollPositionIfNeeded(scrollPositionRecycler: RecyclerView, toDataIndex: Int, resetPrevious: Boolean) {
        if (toDataIndex >= 0 || resetPrevious) {
            setRecyclerScrollTo(scrollPositionRecycler, maxOf(0, toDataIndex))
        }
    }

    private fun setRecyclerScrollTo(recycler: RecyclerView, dataIndex: Int) {
        Timber.v("setRecyclerScrollTo($dataIndex)")
        val index = getRecyclerPosition(recycler, dataIndex)
        Timber.v("Set list scroll position to data at index $dataIndex [global position: $index]")
        recycler.scrollToPosition(index)
    }

    internal fun smoothScrollTo(recycler: RecyclerView, dataIndex: Int) {
        val index = getRecyclerPosition(recycler, dataIndex)
        Timber.v("Smooth scrolling list to data at index $dataIndex [global position: $index]")
        recycler.post { recycler.smoothScrollToPosition(index) }
    }

    /**
     * Converts an index in the data list to an adapter position in the concat list that includes
     * the title rows.
     */
    private fun getRecyclerPosition(recycler: RecyclerView, dataIndex: Int): Int {
        val offset = recycler.getTitleAdapter()?.itemCount ?: 0
        val position =
            if (offset <= 0) {
                dataIndex
            } else {
                // items of the first row are scrolled to the very top to keep the title visible
                val spanCount = (recycler.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                // For example, with 3 columns and one title item, data index 2 maps to 0 and data
                // index 5 maps to 6.
                if (dataIndex < spanCount) 0 else dataIndex + offset
            }
        return position
    }

    private fun RecyclerView.getTitleAdapter() =
        (adapter as? ConcatAdapter)?.adapters?.firstOrNull() as? TitleAdapter

    /**
     * Coming back to this screen clears any stuck animation flag, re-arms back handling and
     * records the shown state as seen, so the next render doesn't treat it as a hidden change.
     */
    override fun onFragmentVisible() {
        Timber.v("onFragmentVisible()")
        isAnimating = false
        onBackCallback.isEnabled = true

        val uiState = this.uiState
        if (this.lastVisibleUiState != uiState) {
            lastVisibleUiState = uiState
        }
    }

    override fun onFragmentHidden() {
        Timber.v("onFragmentHidden()")
        onBackCallback.isEnabled = false
    }

    override fun onStop() {
        Timber.v("onStop()")
        jobs.forEach { it.cancel() }
        super.onStop()
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view, so they and the scroll listeners
        // are detached before the view is destroyed.
        clearRecycler(recycler)
        super.onDestroyView()
    }

    private fun clearRecycler(recycler: RecyclerView) {
        recycler.adapter = null
        recycler.clearOnScrollListeners()
    }

    private fun selectViewModeTab(position: Int) {
        // Only root modes map to tab positions, so a position with no root mode is ignored.
        viewModel.changeViewMode(ViewMode.getRootByTab(position) ?: return)
    }

    private fun getCurrentMenuMode(state: TabsUiState) = MenuMode.byUiState(state)

    /**
     * Runs block on only those given items that the menu mode derived from the view model's
     * current state shows.
     */
    private fun Menu.forAvailable(vararg inMenuIds: Int, block: MenuItem.() -> Unit) {
        getCurrentMenuMode(uiState)
            .let { menuMode -> inMenuIds.filter(menuMode::isItemVisible) }
            .mapNotNull { itemId -> findItem(itemId) }
            .forEach(block)
    }

    private fun applyMenuMode(mode: MenuMode) {
        val menu = toolbar.menu
        // Every toolbar item is hidden unless the mode lists its id, so NONE hides the whole menu.
        repeat(menu.size()) { index ->
            val menuItem = menu.getItem(index)
            menuItem.isVisible = mode.isItemVisible(menuItem.itemId)
        }
        updateMenuItems(mode)
    }

    private fun updateMenuItems(mode: MenuMode) {
        when (mode) {
            MenuMode.NORMAL,
            MenuMode.INCOGNITO_NORMAL,
            MenuMode.GROUP_NORMAL,
            -> updateNormalModeMenu()

            MenuMode.SELECTION,
            MenuMode.INCOGNITO_SELECTION,
            MenuMode.GROUP_SELECTION,
            -> updateSelectionModeMenu()
            else -> {}
        }
    }

    private fun updateNormalModeMenu() {
        val isTabsListNotEmpty = tabsAdapter.isNotEmpty()
        toolbar.menu.forAvailable(R.id.select_tabs, R.id.close_all_tabs) {
            isEnabled = isTabsListNotEmpty
        }
    }

    /**
     * The counts come from uiState.tabs, while selection keys are tab tags.
     */
    private fun updateSelectionModeMenu() {
        // The tabs shown; the adapter also holds the trailing "new tab" item.
        val totalItemsCount = uiState.tabs.size
        val selectedItemsCount = tracker?.selection?.size() ?: 0
        val hasItems = totalItemsCount > 0
        val hasSelected = selectedItemsCount > 0
        // For example, 3 of 3 tabs selected disables "select all"; 0 selected disables close,
        // group, ungroup and "deselect all".
        val isAllSelected = hasSelected && selectedItemsCount == totalItemsCount

        toolbar.menu.run {
            forAvailable(
                R.id.close_selected_tabs,
                R.id.new_group_from_selection,
                R.id.ungroup_selected_tabs
            ) { isEnabled = hasSelected }
            forAvailable(R.id.select_all) { isEnabled = hasItems && !isAllSelected }
            forAvailable(R.id.deselect_all) { isEnabled = hasSelected }
        }
    }

    internal fun createNewTab() {
        viewModel.createNewTabInCurrentGroup(TabsViewModel.AfterCreateTabAction.OPEN_TAB)
    }

    private fun createNewIncognitoTab() {
        viewModel.createNewIncognitoTab(TabsViewModel.AfterCreateTabAction.OPEN_TAB)
    }

    private fun closeSelectedTabs() {
        // Does nothing when the tracker is not created yet.
        val selectedTabs = tracker?.selection?.toList() ?: return
        if (isGroupView && selectedTabs.size == uiState.tabs.size) {
            // all tabs in the group are selected, so the group is deleted as well
            deleteCurrentGroup()
        } else {
            Nav.Dialog.showConfirm(
                this,
                getString(R.string.close_selected_tabs_confirm_title),
                getString(R.string.close_tabs_confirm_text),
                getString(R.string.close_tabs),
            ) {
                viewModel.closeTabs(selectedTabs)
                exitSelectionMode()
            }
        }
    }

    /**
     * Uses incognito texts in incognito mode. After confirming, it closes every tab in the tab
     * adapter that has a tag.
     */
    private fun closeAllTabs() {
        val (title, message) =
            if (isIncognito) {
                R.string.close_all_incognito_tabs_confirm_title to R.string.close_all_incognito_tabs_confirm_text
            } else {
                R.string.close_all_tabs_confirm_title to R.string.close_tabs_confirm_text
            }
        Nav.Dialog.showConfirm(
            this,
            getString(title),
            getString(message),
            getString(R.string.close_all_tabs),
        ) {
            viewModel.closeTabs(tabsAdapter.getCurrentList().mapNotNull { it.tag })
        }
    }

    /**
     * The callback is disabled first so it stops intercepting back presses while the activity goes
     * back.
     */
    internal fun backToCurrentTab() {
        Timber.v("backToCurrentTab()")
        onBackCallback.isEnabled = false
        browserActivity.invokeBack()
    }

    internal fun createNewGroup() {
        createNewGroup(null)
    }

    private fun createNewGroupFromSelection() {
        createNewGroup(tracker?.selection?.toList())
    }

    private fun createNewGroup(tids: List<String>?) {
        // The suggested name depends on how many tabs go into the group, 0 when created empty.
        val defaultName = viewModel.generateGroupName(tids?.size ?: 0)
        Nav.Dialog.showInputDialog(
            fragment = this,
            title = string(R.string.new_tabs_group),
            hint = string(R.string.name),
            value = defaultName,
            acceptLabel = string(R.string.action_create),
        ) { title ->
            viewModel.createGroup(title, tids)
        }
    }

    internal fun openGroup(groupId: Int) {
        viewModel.openGroup(groupId)
    }

    internal fun backToGroupsList() {
        viewModel.openGroupsList()
    }

    private fun renameCurrentGroup() {
        val currentGroup = uiState.currentGroup ?: return
        renameGroup(currentGroup)
    }

    /**
     * Looks the group up in the current state; an id not in uiState.groups makes this a no-op that
     * returns null.
     */
    private fun renameGroup(groupId: Int): Unit? = getGroup(groupId) { group -> renameGroup(group) }

    private fun renameGroup(group: GroupEntity) {
        Nav.Dialog.showInputDialog(
            fragment = this,
            title = string(R.string.rename_group_title),
            hint = string(R.string.name),
            value = group.title,
            acceptLabel = string(R.string.save),
        ) { title ->
            viewModel.renameGroup(group.id, title)
        }
    }

    private fun deleteCurrentGroup() {
        val currentGroup = uiState.currentGroup ?: return
        deleteGroup(currentGroup)
    }

    private fun deleteGroup(groupId: Int): Unit? = getGroup(groupId) { group -> deleteGroup(group) }

    /**
     * The dialog text differs for a group with tabs and an empty one; the group is deleted only
     * after confirmation.
     */
    private fun deleteGroup(group: GroupEntity) {
        val hasTabsInGroup = viewModel.hasTabsInGroup(group.id)
        val (title, message) =
            if (hasTabsInGroup) {
                R.string.delete_group_title to R.string.delete_group_text
            } else {
                R.string.delete_empty_group_title to R.string.delete_empty_group_text
            }
        Nav.Dialog.showConfirm(
            this,
            getString(title),
            getString(message),
            getString(R.string.action_delete_group),
        ) {
            viewModel.deleteGroup(group.id)
        }
    }

    private fun ungroupSelectedTabs() {
        val selectedTabs = tracker?.selection?.toList() ?: return
        // When every tab in the open group is selected, this becomes ungrouping all tabs and
        // deleting the group, and does nothing if there is no current group id.
        if (isGroupView && selectedTabs.size == uiState.tabs.size) {
            uiState.currentGroupId?.run { ungroupAllTabs(this) }
        } else {
            Nav.Dialog.showConfirm(
                this,
                getString(R.string.ungroup_confirm_title),
                getString(R.string.ungroup_selected_confirm_text),
                getString(R.string.action_ungroup),
            ) {
                viewModel.ungroupTabs(selectedTabs)
                exitSelectionMode()
            }
        }
    }

    /**
     * After confirmation, the group's tabs are ungrouped and the group is deleted, and selection
     * mode is left.
     */
    private fun ungroupAllTabs(groupId: Int) {
        Nav.Dialog.showConfirm(
            this,
            getString(R.string.ungroup_confirm_title),
            getString(R.string.ungroup_all_confirm_text),
            getString(R.string.action_ungroup_and_delete),
        ) {
            viewModel.ungroupTabsAndDeleteGroup(groupId)
            exitSelectionMode()
        }
    }

    /**
     * Returns null when the id is missing from the current groups or no action is given; otherwise
     * it returns the action's result.
     */
    private fun getGroup(
        groupId: Int,
        action: ((GroupEntity) -> Unit)? = null
    ): Unit? = uiState.groups.firstOrNull { it.id == groupId }?.let { action?.invoke(it) }

    private fun enterSelectionMode() {
        viewModel.enterSelectionMode()
    }

    private fun exitSelectionMode() {
        viewModel.exitSelectionMode()
    }

    private fun selectAll() {
        tracker?.setSelectedForAll(true)
    }

    private fun deselectAll() {
        tracker?.setSelectedForAll(false)
    }

    private fun SelectionTracker<String>.setSelectedForAll(value: Boolean) {
        // Selects or clears every item in the tab adapter by tag, which fires the selection
        // observer.
        setItemsSelected(tabsAdapter.getCurrentList().map { it.tag }, value)
    }

    private fun enterSearchMode() {
        viewModel.enterSearchMode()
    }

    /**
     * The keyboard is hidden before the state change and the input is cleared afterwards.
     */
    private fun exitSearchMode() {
        searchBar.hideKeyboard()
        viewModel.exitSearchMode()
        searchBar.clearInput()
    }

    /**
     * tabPosition is the tab-bar index; GROUP shares index 2 with GROUPS but is not a root, so
     * getRootByTab(2) returns GROUPS.
     */
    enum class ViewMode(val tabPosition: Int, val isTabRoot: Boolean = true) {
        INCOGNITO(0),
        MAIN(1),
        GROUPS(2),
        GROUP(2, false),
        ;

        companion object {
            fun getRootByTab(position: Int) = entries.firstOrNull { it.isTabRoot && it.tabPosition == position }
        }
    }

    /**
     * Each mode lists the toolbar item ids it shows; NONE lists none.
     */
    private enum class MenuMode(vararg val ids: Int) {
        NONE,
        NORMAL(
            R.id.quick_search,
            R.id.new_tab,
            R.id.new_incognito_tab,
            R.id.new_group,
            R.id.select_tabs,
            R.id.close_all_tabs,
            R.id.clear_history,
        ),
        INCOGNITO_NORMAL(R.id.quick_search, R.id.incognito_new_tab, R.id.select_tabs, R.id.close_all_tabs),
        SELECTION(
            R.id.select_all,
            R.id.deselect_all,
            R.id.new_group_from_selection,
            R.id.close_selected_tabs,
        ),
        INCOGNITO_SELECTION(R.id.select_all, R.id.deselect_all, R.id.close_selected_tabs),
        GROUPS(R.id.quick_search),
        GROUP_NORMAL(R.id.quick_new_tab, R.id.search, R.id.select_tabs, R.id.rename_group, R.id.delete_group),
        GROUP_SELECTION(R.id.select_all, R.id.deselect_all, R.id.close_selected_tabs, R.id.ungroup_selected_tabs),
        ;

        fun isItemVisible(id: Int) = ids.contains(id)

        companion object {
            // Search without selection hides the whole menu. Selection mode wins over search, so a
            // selection made during a search gets the selection menu of its view mode, and GROUPS
            // has only one menu.
            fun byUiState(state: TabsUiState) =
                when {
                    state.isInSearchMode && !state.isInSelectionMode -> NONE
                    else ->
                        when (state.currentViewMode) {
                            ViewMode.INCOGNITO ->
                                if (state.isInSelectionMode) INCOGNITO_SELECTION else INCOGNITO_NORMAL

                            ViewMode.MAIN -> if (state.isInSelectionMode) SELECTION else NORMAL
                            ViewMode.GROUP -> if (state.isInSelectionMode) GROUP_SELECTION else GROUP_NORMAL
                            ViewMode.GROUPS -> GROUPS
                        }
                }
        }
    }
}
