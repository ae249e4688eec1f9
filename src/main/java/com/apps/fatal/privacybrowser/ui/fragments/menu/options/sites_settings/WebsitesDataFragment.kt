/*
 * Lists the websites that hold stored data and lets the user search them, multi-select them, and
 * delete data for the selected sites or for all of them. Site info flows from the activity-scoped
 * SettingsViewModel into WebsitesDataViewModel through setData. The resulting uiState is rendered
 * by updateUiState, which compares each state with the previous one to drive the keyboard, menu,
 * list, shimmer, empty view and progress dialog. A delete first marks clearing as started on the
 * screen view model, then asks SettingsViewModel to clear, and its clearSitesState is fed back to
 * the screen view model. The progress bottom sheet reports itself through the Host callbacks, and
 * those callbacks decide when the success snackbar appears.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.getQuantityStringFormat
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.snackbar.showDoneSnackbar
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.MyItemDetailsLookup
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.delayedViewAction
import com.apps.fatal.privacybrowser.databinding.SettingsWebsitesDataLayoutBinding
import com.apps.fatal.privacybrowser.ui.bottomsheet.IndeterminateProcessBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.holders.SimpleShimmerItem
import com.apps.fatal.privacybrowser.ui.holders.WebsiteDataItem
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.WebsitesDataUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.WebsitesDataViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

/**
 * Implements Host so the progress bottom sheet can hand itself back on attach and detach;
 * showCleaningInProgress gets no dialog reference directly.
 */
class WebsitesDataFragment : BaseFragment<WebsitesDataViewModel, SettingsWebsitesDataLayoutBinding>(),
    IndeterminateProcessBottomSheetFragment.Host {

    /**
     * Filled by appInjector in init, so it is ready before the lazy view-model lookups below first
     * use it.
     */
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: SettingsWebsitesDataLayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Shared with the activity and resolved lazily with the injected factory on first access.
     */
    private val settingsViewModel by activityViewModels<SettingsViewModel> { viewModelFactory }

    /**
     * These getters read binding on every call, so they are only usable while the fragment's view
     * exists.
     */
    private val root get() = binding.root
    private val toolbar get() = binding.toolbar
    internal val recycler get() = binding.recycler
    private val shimmerLayout get() = binding.shimmerLayout
    internal val shimmerRecycler get() = binding.shimmerRecycler
    private val emptyView get() = binding.emptyView
    private val defaultModeEmptyGroup get() = binding.defaultModeEmptyGroup
    private val searchModeEmptyGroup get() = binding.searchModeEmptyGroup

    /**
     * Null until onViewCreated builds it; every reader uses safe calls, so selection falls back to
     * empty and its count to zero.
     */
    private var tracker: SelectionTracker<String>? = null
    /**
     * Selection keys come from CommonRecyclerAdapter.ItemKeyProvider, and setList tags each item
     * with its host; deleteSelected passes the selected keys on as hosts.
     */
    private val adapter = CommonRecyclerAdapter.Selectable()
    private val shimmerAdapter = CommonRecyclerAdapter.Simple(true)
    /**
     * One handler whose action updateUiState swaps per mode: exit selection, exit search, or the
     * default.
     */
    private val backHandler = CustomOnBackPressed()
    private val searchBar = object : SearchBarSupport(R.string.websites_search_hint) {
        override val searchView get() = binding.searchView.container
        override val input get() = binding.searchView.input
        override val clearBtn get() = binding.searchView.clearBtn
        override val appBarDivider get() = binding.appBarDivider
    }

    private val uiState get() = viewModel.uiState.value
    /**
     * Last state rendered, null before the first render; transitions such as leaving search mode
     * or finishing cleaning are detected against it.
     */
    private var prevUiState: WebsitesDataUiState? = null

    /**
     * Set and cleared only by the Host attach/detach callbacks.
     */
    private var currentInfiniteProcessDialog: IndeterminateProcessBottomSheetFragment? = null
    /**
     * Set when the dialog is dismissed because cleaning finished, so the detach callback knows to
     * show the success snackbar.
     */
    private var showClearCompleteMessageAfterHideDialog = false

    /**
     * Runs during construction, before onCreate, so injected fields exist before any lifecycle
     * callback.
     */
    init {
        appInjector.inject(this)
    }

    // WindowInsets parts
    override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.v("onCreate()")
        super.onCreate(savedInstanceState)

        // Forwards each site list to the screen view model, and collectLatest drops work for a
        // list that a newer one replaces.
        repeatOnStarted {
            settingsViewModel.sitesDataInfoFlow.collectLatest(viewModel::setData)
        }

        repeatOnStarted {
            // distinctUntilChanged keeps repeated equal clear states from reaching the screen view
            // model twice in a row.
            settingsViewModel.clearSitesState.distinctUntilChanged()
                .collectLatest(viewModel::onClearSitesStateChanged)
        }

        repeatOnStarted {
            viewModel.uiState.collectLatest(::updateUiState)
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)

        // The IME is included so the bottom padding of the lists and the empty view also clears
        // the on-screen keyboard, for example while searching.
        val insetsTypeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()

        // Both lists get the same padding, so the shimmer placeholder lines up with the real list
        // that replaces it.
        listOf(recycler, shimmerRecycler).forEach { rv ->
            WindowInsetsHandler.applyBottomInsetForRecycler(
                rv, insetsTypeMask, null, resources.insetsOf(
                    R.dimen.websites_data_screen_list_padding_horizontal,
                    R.dimen.websites_data_screen_list_padding_top,
                    R.dimen.websites_data_screen_list_padding_horizontal,
                    R.dimen.websites_data_screen_list_padding_bottom_min
                )
            )
        }

        WindowInsetsHandler.applyInsetsOnly(
            emptyView, insetsTypeMask, bottom = true
        )
        return super.onBaseCreateView(view)
    }

    override fun provideViewModel(): WebsitesDataViewModel {
        // Scoped to the activity, so search query and mode state outlive this fragment's view.
        // prevUiState is a fragment field, though, and starts as null again for a new fragment
        // instance.
        return ViewModelProvider(requireActivity(), viewModelFactory)[WebsitesDataViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackHandler(toolbar, backHandler)
        setDefaultBackHandler()
        initSearchBar()
        initMenu()

        // The adapter must be attached before the tracker is built, because
        // SelectionTracker.Builder requires the RecyclerView to already have an adapter.
        recycler.adapter = adapter
        tracker = createSelectionTracker()
        shimmerRecycler.adapter = shimmerAdapter

        // Only the Open action is handled, and other actions are ignored; the keyboard is hidden
        // before navigating with the item's host and size.
        WebsiteDataItem.setOnAction(adapter) { action, item ->
            if (action == WebsiteDataItem.Action.Open) {
                searchBar.hideKeyboardIfInputFocused()
                Nav.MoreTab.openSingleSiteSettings(this, item.host, item.size)
            }
        }

        // Only requests loading; the results arrive through sitesDataInfoFlow, which onCreate
        // collects.
        settingsViewModel.loadSitesDataInfo()
    }

    override fun onFragmentVisible() {
        Timber.v("onFragmentVisible()")
        backHandler.onFragmentVisible()
    }

    override fun onFragmentHidden() {
        Timber.v("onFragmentHidden()")
        backHandler.onFragmentHidden()
    }

    private fun initMenu() {
        // Unknown ids return false so the click is left unconsumed; every handled id returns true.
        toolbar.setMenu(R.menu.websites_data_screen_menu) { item ->
            when (item.itemId) {
                R.id.quick_search -> viewModel.enterSearchMode()
                R.id.select -> viewModel.enterSelectionMode()
                R.id.delete_selected -> deleteSelected()
                R.id.delete_all -> deleteAll()
                else -> return@setMenu false
            }
            return@setMenu true
        }
    }

    private fun initSearchBar() {
        searchBar.setup { query -> viewModel.onSearchQueryChanged(query) }
    }

    /**
     * The selection id string is the key the tracker uses for its state, and string storage
     * matches the host keys. While in select mode, the observer only refreshes the title and the
     * delete button. Outside it, a first non-empty selection, such as the one a long press starts,
     * records its first key as initSelect and asks the view model to enter selection mode; the
     * resulting state then turns on adapter.inSelectMode.
     */
    private fun createSelectionTracker() =
        SelectionTracker.Builder(
            "website-selector-unique", recycler, CommonRecyclerAdapter.ItemKeyProvider(adapter),
            MyItemDetailsLookup(recycler), StorageStrategy.createStringStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build().also { tracker ->
            tracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
                override fun onSelectionChanged() {
                    super.onSelectionChanged()
                    // Reads through the fragment field, which is still null until build() returns,
                    // hence the empty-list fallback.
                    val selection = this@WebsitesDataFragment.tracker?.selection?.toList() ?: emptyList()
                    Timber.v("onSelectionChanged(): $selection")
                    if (adapter.inSelectMode) {
                        updateSelectionModeTitle()
                        updateSelectionModeMenu()
                    } else if (selection.isNotEmpty()) {
                        // remember the item that started the selection
                        if (adapter.initSelect == null) {
                            adapter.initSelect = selection.firstOrNull()
                        }
                        viewModel.enterSelectionMode()
                    }
                }
            })
            adapter.setTracker(tracker)
        }

    private fun setDefaultBackHandler() {
        setDefaultBackHandler(backHandler)
    }

    internal fun updateUiState(state: WebsitesDataUiState) {
        Timber.v("updateUiState($state)")
        val prevUiState = this.prevUiState
        this.prevUiState = state

        // False on the first render, so the first state never counts as leaving or continuing a
        // search.
        val wasInSearchMode = prevUiState != null && prevUiState.isInSearchMode
        if (wasInSearchMode && !state.isInSearchMode) {
            searchBar.hideKeyboard()
        }

        val filteredList = state.filteredList
        val menuMode: MenuMode
        var resetScroll = false
        // Selection mode is checked first, so it wins when both mode flags are set.
        when {
            state.isInSelectionMode -> {
                if (wasInSearchMode) {
                    searchBar.hideKeyboard()
                }

                updateSelectionModeTitle()
                menuMode = MenuMode.SELECTION
                applySelectionMode()
                searchBar.hide()
                backHandler.setHandler {
                    viewModel.exitSelectionMode()
                }
            }

            state.isInSearchMode -> {
                menuMode = MenuMode.NONE
                // The second argument is true only on the first state that enters search mode.
                searchBar.applySearchMode(state.searchQuery, !wasInSearchMode)
                resetSelectionMode()
                backHandler.setHandler {
                    searchBar.hideKeyboard()
                    viewModel.exitSearchMode()
                    searchBar.clearInput()
                }
                // Scrolls to the top only when staying in search mode, the query changed and the
                // results changed. For example, going from "go" to "goo" with different matches
                // resets the scroll; entering search mode never does.
                resetScroll = wasInSearchMode && prevUiState != null &&
                        prevUiState.searchQuery != state.searchQuery &&
                        state.isSearchResultChanged(prevUiState)
            }

            else -> {
                toolbar.title = getString(R.string.websites_data)
                // Loading (null) and empty lists both hide every menu item.
                menuMode = if (filteredList.isNullOrEmpty()) MenuMode.NONE else MenuMode.NORMAL
                resetSelectionMode()
                searchBar.hide()
                setDefaultBackHandler()
            }
        }

        applyMenuMode(menuMode)
        applyEmptyViewMode(state)

        when {
            // A null list means loading; the shimmer scrolls to the top only when the previous
            // state had a list.
            filteredList == null -> setLoading(prevUiState?.filteredList != null)
            filteredList.isEmpty() -> setEmptyState()
            else -> setList(filteredList, resetScroll)
        }

        // The dialog is toggled only on a change against the previous state, so a first state that
        // already has cleaning in progress shows no dialog.
        if (prevUiState != null && prevUiState.isCleaningInProgress != state.isCleaningInProgress) {
            if (state.isCleaningInProgress) {
                showCleaningInProgress()
            } else {
                hideCleaningInProgress()
            }
        }
    }

    private fun setLoading(resetScroll: Boolean) {
        Timber.v("setLoading(resetScroll=$resetScroll)")
        recycler.gone()
        emptyView.gone()
        shimmerLayout.visible()
        // Loading always shows exactly one placeholder row.
        val items = List(1) {
            // show one item anyway
            SimpleShimmerItem.byRes(
                R.dimen.websites_data_screen_item_placeholder_height,
                R.dimen.websites_data_screen_item_margin_top,
                R.dimen.websites_data_screen_item_margin_bottom,
                R.dimen.websites_data_screen_item_corner_radius
            )
        }
        // The scroll runs in the submit callback, after the new list is committed.
        shimmerAdapter.submitList(items) {
            if (resetScroll) shimmerRecycler.scrollToPosition(0)
        }
    }

    private fun setList(data: List<SettingsViewModel.SiteDataInfo>, resetScroll: Boolean) {
        Timber.v("setList(${data.size} items, resetScroll=$resetScroll)")
        recycler.visible()
        shimmerLayout.gone()
        emptyView.gone()

        // Favicon bytes become ImageData when present; a missing favicon stays null.
        val items = data.map { site ->
            WebsiteDataItem(
                site.host, site.favicon?.let { ImageData.fromByteArray(it) }, site.totalSize
            ).apply {
                tag = site.host
            }
        }

        adapter.submitList(items) {
            if (resetScroll) recycler.scrollToPosition(0)
        }
    }

    private fun setEmptyState() {
        Timber.v("setEmptyState()")
        shimmerLayout.gone()
        // detach the adapter while its list is being cleared
        recycler.adapter = null
        // The recycler is hidden in the meantime and the adapter is put back once the clear is
        // committed.
        adapter.submitClear {
            // reset to default
            recycler.adapter = adapter
        }
        recycler.gone()
        emptyView.visible()
    }

    private fun applyMenuMode(menuMode: MenuMode) {
        Timber.v("applyMenuMode($menuMode)")
        toolbar.menu.apply {
            // Each item's visibility comes from the mode's id list, so NONE hides every item.
            forEach { item ->
                item.isVisible = menuMode.isItemVisible(item.itemId)
            }
        }
        updateMenuItems(menuMode)
    }

    private fun applyEmptyViewMode(state: WebsitesDataUiState) {
        defaultModeEmptyGroup.visibleIf(!state.isInSearchMode)
        searchModeEmptyGroup.visibleIf(state.isInSearchMode)
    }

    private fun updateMenuItems(menuMode: MenuMode) {
        if (menuMode == MenuMode.SELECTION) {
            updateSelectionModeMenu()
        }
    }

    /**
     * The title shows a plural count of selected sites, for example 3 sites, and falls back to the
     * select-website prompt when nothing is selected.
     */
    private fun updateSelectionModeTitle() {
        val selectedSize = tracker?.selection?.size() ?: 0
        toolbar.title = if (selectedSize > 0) {
            getQuantityStringFormat(R.plurals.websites_count, selectedSize)
        } else {
            getString(R.string.select_website)
        }
    }

    private fun updateSelectionModeMenu() {
        Timber.v("updateSelectionModeMenu()")
        // delete_selected is disabled when nothing is selected or the tracker is not built yet.
        val hasSelection = tracker?.selection?.let { !it.isEmpty } ?: false
        toolbar.menu.findItem(R.id.delete_selected)?.apply {
            isEnabled = hasSelection
        }
    }

    private fun applySelectionMode() {
        Timber.v("applySelectionMode()")
        // Both toggles return early when already in the target mode, so calling them on every
        // state update is harmless.
        if (adapter.inSelectMode) return
        adapter.inSelectMode = true
    }

    private fun resetSelectionMode() {
        Timber.v("resetSelectionMode()")
        if (!adapter.inSelectMode) return
        // inSelectMode is false before clearSelection notifies the observer. The observer
        // therefore neither rewrites the title nor re-enters selection mode for the now empty
        // selection.
        adapter.initSelect = null
        adapter.inSelectMode = false
        tracker?.clearSelection()
    }

    private fun showCleaningInProgress() {
        // The dialog is attached asynchronously; its reference arrives later through
        // onIndeterminateProcessDialogAttached.
        IndeterminateProcessBottomSheetFragment.show(
            this,
            getString(R.string.websites_data_clear_progress_dialog_title),
            getString(R.string.websites_data_clear_progress_dialog_message)
        )
    }

    private fun hideCleaningInProgress() {
        // With no attached dialog nothing happens and no snackbar follows. The flag is set before
        // dismiss so the detach callback sees it.
        currentInfiniteProcessDialog?.let {
            showClearCompleteMessageAfterHideDialog = true
            it.dismiss()
        }
    }

    private fun deleteSelected() {
        Timber.v("deleteSelected()")
        // The selection is copied when the menu is tapped, so the confirm action deletes exactly
        // those keys. An empty selection shows no dialog.
        val urlList = tracker?.selection?.toList() ?: emptyList()
        if (urlList.isEmpty()) return
        Nav.Dialog.showConfirm(
            this, getString(R.string.remove_selected_sites_data),
            getString(R.string.remove_sites_data_config_text),
            getString(R.string.action_delete)
        ) {
            clearSites(urlList)
        }
    }

    private fun deleteAll() {
        Timber.v("deleteAll()")
        Nav.Dialog.showConfirm(
            this, getString(R.string.remove_sites_data),
            getString(R.string.remove_sites_data_config_text),
            getString(R.string.action_delete)
        ) {
            // Passes no host list (null), unlike deleteSelected, which passes the selected keys.
            clearSites()
        }
    }

    private fun clearSites(hosts: List<String>? = null) {
        // Marks cleaning as started on the screen view model before SettingsViewModel begins
        // clearing.
        viewModel.startClearSites()
        settingsViewModel.clearSites(hosts)
    }

    private fun showClearCompleteMessage() {
        root.showDoneSnackbar(
            getString(R.string.websites_data_clear_success_message)
        )
    }

    override fun onIndeterminateProcessDialogAttached(dialog: IndeterminateProcessBottomSheetFragment) {
        Timber.v("onInfiniteProcessDialogAttached()")
        currentInfiniteProcessDialog = dialog
    }

    override fun onIndeterminateProcessDialogDetached(dialog: IndeterminateProcessBottomSheetFragment) {
        Timber.v("onInfiniteProcessDialogDetached()")
        // Ignores the detach of any dialog other than the current one, so an older dialog cannot
        // clear the reference or trigger the snackbar.
        if (currentInfiniteProcessDialog != dialog) return

        currentInfiniteProcessDialog = null
        if (showClearCompleteMessageAfterHideDialog) {
            showClearCompleteMessageAfterHideDialog = false
            // The success snackbar appears 300 ms after the dialog detaches, and only once,
            // because the flag is reset first.
            delayedViewAction(300) {
                showClearCompleteMessage()
            }
        }
    }

    /**
     * Each mode lists the menu ids it shows: NONE shows nothing, NORMAL shows search, select and
     * delete-all, and SELECTION shows only delete-selected.
     */
    private enum class MenuMode(vararg ids: Int) {
        NONE,
        NORMAL(R.id.quick_search, R.id.select, R.id.delete_all),
        SELECTION(R.id.delete_selected);

        val ids: IntArray = ids

        fun isItemVisible(id: Int): Boolean = id in ids
    }
}
