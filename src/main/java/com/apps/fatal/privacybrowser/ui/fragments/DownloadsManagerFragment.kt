/*
 * Shows downloaded files in a list grouped under one date header per day, and lets the user
 * search, multi-select, open, share and delete them. The view model's uiState flow drives the
 * screen: each emitted state goes through updateUiState. That call picks the mode (idle, search or
 * selection) and sets up the toolbar menu, back behaviour and search bar to match. It then shows
 * nothing while loading, the empty view, or the grouped list. A SelectionTracker over the recycler
 * reports selection changes back to this fragment, which puts the view model into selection mode
 * on the first pick and afterwards keeps the title and menu in step.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.iterator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.DateUtil
import com.apps.fatal.common_domain.getQuantityStringFormat
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.toStartOfDay
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.MyItemDetailsLookup
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getFileIconData
import com.apps.fatal.privacybrowser.common.openLocalUri
import com.apps.fatal.privacybrowser.databinding.DownloadsLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.DownloadedFileListItem
import com.apps.fatal.privacybrowser.ui.holders.SubtitleListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.DownloadsManagerUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.DownloadsManagerViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import org.joda.time.DateTime
import org.joda.time.Days
import timber.log.Timber
import java.util.ArrayList
import java.util.Date

class DownloadsManagerFragment : BaseFragment<DownloadsManagerViewModel, DownloadsLayoutBinding>() {

    companion object {
        /**
         * Fallback MIME type for sharing: shareSelected always uses it for mixed files, while
         * shareFile uses it only when the entity's mimeType is null.
         */
        private const val UNKNOWN_MIME_TYPE = "*/*"
        fun getInstance() = DownloadsManagerFragment().apply { arguments = Bundle() }
    }

    /**
     * Injection runs at construction, so viewModelFactory is set before any lifecycle callback can
     * reach provideViewModel.
     */
    init {
        appInjector.inject(this)
    }

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Null until onViewCreated builds it; every use goes through a safe call, so reading the
     * selection before then yields no keys.
     */
    private var tracker: SelectionTracker<String>? = null
    override val binding: DownloadsLayoutBinding by viewBinding(CreateMethod.INFLATE)
    private val root get() = binding.root
    private val toolbar get() = binding.toolbar
    internal val recycler get() = binding.recycler
    private val emptyView get() = binding.emptyView
    private val defaultModeEmptyGroup get() = binding.defaultModeEmptyGroup
    private val searchModeEmptyGroup get() = binding.searchModeEmptyGroup
    private val adapter = CommonRecyclerAdapter.Selectable(false)
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER
    override fun provideViewModel() =
        ViewModelProvider(this, viewModelFactory)[DownloadsManagerViewModel::class.java]
    /**
     * Last rendered state, kept so updateUiState can detect transitions such as leaving search or
     * a changed query.
     */
    private var prevUiState: DownloadsManagerUiState? = null
    private val backHandler = CustomOnBackPressed()

    private val searchBar = object : SearchBarSupport(R.string.downloads_search_hint) {
        override val searchView: ConstraintLayout get() = binding.searchView.container
        override val input: AppCompatEditText get() = binding.searchView.input
        override val clearBtn: AppCompatImageButton get() = binding.searchView.clearBtn
        override val appBarDivider: View get() = binding.appBarDivider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.v("onCreate()")
        super.onCreate(savedInstanceState)
        // Every state emitted by the view model is rendered through updateUiState; collectLatest
        // lets a newer state supersede one still being collected.
        repeatOnStarted { viewModel.uiState.collectLatest { updateUiState(it) } }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        val systemBarsAndIme = WindowInsetsHandler.Type.systemBarsAndIme
        // Only the list and the empty view get bottom insets, so their content clears the system
        // bars and the keyboard.
        listOf(recycler, emptyView).forEach {
            WindowInsetsHandler.applyInsetsOnly(it, systemBarsAndIme, bottom = true)
        }
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar, backHandler)
        setDefaultBackHandler()
        initSearchBar()
        initMenu()
        recycler.setAdapter(adapter)
        // Built after setAdapter because the tracker's key provider wraps this adapter.
        tracker = createSelectionTracker()
        // Row callbacks: tapping a file opens it, and its more button shows the per-file popup
        // menu.
        adapter.setupOnAction {
            with(DownloadedFileListItem) {
                onOpen { uri ->
                    openFile(uri)
                }
                onOpenMoreMenu { v, uri ->
                    showActionMenu(v, uri)
                }
            }
        }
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
        // Each known id returns true to mark the click handled; any other id returns false.
        toolbar.setMenu(R.menu.downloads_toolbar_menu) { item ->
            when (item.itemId) {
                R.id.quick_search -> {
                    viewModel.enterSearchMode()
                    true
                }
                R.id.select -> {
                    viewModel.enterSelectionMode()
                    true
                }
                R.id.delete_selected -> {
                    deleteSelected()
                    true
                }
                R.id.share_selected -> {
                    shareSelected()
                    true
                }
                else -> false
            }
        }
    }

    private fun initSearchBar() {
        searchBar.setup { text ->
            viewModel.onSearchQueryChanged(text)
        }
    }

    private fun setDefaultBackHandler() {
        setDefaultBackHandler(backHandler)
    }

    internal fun updateUiState(state: DownloadsManagerUiState) {
        Timber.v("updateUiState($state)")
        // Set only in search mode, when the query changed and the results differ.
        var resetScroll = false
        val prev = prevUiState
        // Stored first, while the local prev keeps the old value for the comparisons in this call.
        prevUiState = state
        val wasSearchActive = prev?.isSearchCurrentlyActive == true
        // The keyboard is hidden only on the transition out of search, not on every state that
        // isn't search.
        if (wasSearchActive && !state.isSearchCurrentlyActive) {
            searchBar.hideKeyboard()
        }
        val menuMode = when(state.mode) {
            DownloadsManagerUiState.Mode.SELECTION -> {
                updateSelectionModeTitle()
                applySelectionMode()
                searchBar.hide()
                // In selection mode, back leaves selection instead of leaving the fragment.
                backHandler.setHandler {
                    viewModel.exitSelectionMode()
                }
                MenuMode.SELECTION
            }
            DownloadsManagerUiState.Mode.SEARCH -> {
                // The second argument is true only on entry, e.g. idle to search passes true,
                // while editing the query within search passes false.
                searchBar.applySearchMode(state.searchQuery, !wasSearchActive)
                resetSelectionMode()
                // Back in search hides the keyboard, leaves search and clears the typed text, in
                // that order.
                backHandler.setHandler {
                    searchBar.hideKeyboard()
                    viewModel.exitSearchMode()
                    searchBar.clearInput()
                }
                // Example: query "a" becoming "ab" with different results scrolls to the top; if
                // the results are unchanged, the position stays.
                if (wasSearchActive && prev != null && prev.searchQuery != state.searchQuery && state.isSearchResultChanged(prev)) {
                    resetScroll = true
                }
                MenuMode.NONE
            }
            DownloadsManagerUiState.Mode.IDLE -> {
                toolbar.title = getString(R.string.downloads)
                // The idle menu (select, search) shows only when at least one file is listed;
                // while loading (null) or when empty, every item is hidden.
                val idleMenuMode = if (state.filteredList?.isNotEmpty() == true)
                    MenuMode.NORMAL else MenuMode.NONE
                resetSelectionMode()
                searchBar.hide()
                setDefaultBackHandler()
                idleMenuMode
            }
        }
        applyMenuMode(menuMode)
        applyEmptyViewMode(state)
        val filteredList = state.filteredList
        // A null list means the data has not arrived yet, so both the list and the empty view stay
        // hidden.
        when {
            filteredList == null -> setLoading()
            filteredList.isEmpty() -> setEmptyState()
            else -> setList(filteredList, resetScroll)
        }
    }

    private fun setLoading() {
        Timber.v("setLoading()")
        recycler.gone()
        emptyView.gone()
    }

    private fun setEmptyState() {
        Timber.v("setEmptyState()")
        recycler.clearAdapterWithReset()
        recycler.gone()
        emptyView.visible()
    }

    private fun setList(data: List<DownloadsManagerViewModel.FileItem>, resetScroll: Boolean) {
        Timber.v("setList(${data.count()} items, resetScroll=$resetScroll)")
        recycler.visible()
        emptyView.gone()

        // 1. groups dates
        val today = Date().let { DateTime(it).withTimeAtStartOfDay() }
        // Formats a header date as day, short month name and year.
        val relativeDatePattern = { date: Date ->
            DateUtil.dateToString(date, DateUtil.Format.DD_MMM_YYYY)
        }

        // The key is the count of whole days between the file's day and today. Example: a file
        // saved at 23:00 yesterday and viewed at 08:00 today gets key 1. mutableMapOf keeps
        // insertion order, so days appear in the order of their first file, and files keep their
        // incoming order within a day.
        val daysMap = mutableMapOf<Int, MutableList<DownloadsManagerViewModel.FileItem>>()
        data.forEach { fileItem ->
            val days = Days.daysBetween(fileItem.time.toStartOfDay(), today).days
            daysMap.getOrPut(days) { mutableListOf() }.add(fileItem)
        }

        // 2. creates adapter items
        val items = daysMap.flatMap { (key, arrays) ->
            val date = today.minusDays(key).toDate()
            val displayText = relativeDatePattern(date)
            // Key 0 is today: its header joins the "today" label with the date, while every other
            // day shows the date alone.
            val dateHeaderText = if (key == 0) {
                getString(R.string.date_with_title, getString(R.string.today), displayText)
            } else {
                displayText
            }
            // The header gets its day's start time in milliseconds along with the text.
            val headerItem = SubtitleListItem(dateHeaderText, date.time)
            val fileItems = arrays.map { fileItem ->
                DownloadedFileListItem(
                    fileItem.uri,
                    fileItem.name,
                    getFileIconData(fileItem.entity),
                    fileItem.size
                ).apply {
                    // The tag holds the view model's selection key, the same key getSelectedUris
                    // later parses back into a Uri.
                    tag = fileItem.selectionKey
                }
            }
            listOf(headerItem) + fileItems
        }

        // 3. submits the list
        // Scrolling runs in the commit callback so it applies to the new list, not the one being
        // replaced.
        adapter.submitList(items) {
            if (resetScroll) recycler.scrollToPosition(0)
        }
    }

    private fun applySelectionMode() {
        Timber.v("applySelectionMode()")
        // The early returns make both methods idempotent, since updateUiState calls one of them on
        // every non-idle or idle state.
        if (adapter.inSelectMode) return
        adapter.inSelectMode = true
    }

    private fun resetSelectionMode() {
        Timber.v("resetSelectionMode()")
        if (!adapter.inSelectMode) return
        // initSelect is cleared so that the next first pick made outside selection mode is
        // recorded again; the observer only sets it while it is null.
        adapter.initSelect = null
        adapter.inSelectMode = false
        tracker?.clearSelection()
    }

    private fun applyMenuMode(mode: MenuMode) {
        Timber.v("applyMenuMode($mode)")
        // Visibility comes from the mode's id list, so NONE hides every toolbar item.
        toolbar.menu.iterator().forEach {
            it.isVisible = mode.isItemVisible(it.itemId)
        }
        updateMenuItems(mode)
    }

    private fun applyEmptyViewMode(state: DownloadsManagerUiState) {
        val filteredBySearch = state.isFilteredBySearch
        // Exactly one of the two empty messages shows: one for having no downloads, one for a
        // search with no match.
        defaultModeEmptyGroup.visibleIf(!filteredBySearch)
        searchModeEmptyGroup.visibleIf(filteredBySearch)
    }

    private fun updateMenuItems(mode: MenuMode) {
        when (mode) {
            MenuMode.SELECTION -> updateSelectionModeMenu()
            else -> {}
        }
    }

    private fun updateSelectionModeMenu() {
        Timber.v("updateSelectionModeMenu()")
        // Delete and share are enabled only when at least one key is selected; a missing tracker
        // counts as no selection.
        val hasSelection = tracker?.selection?.isEmpty() == false
        listOf(R.id.delete_selected, R.id.share_selected).forEach {
            toolbar.menu.findItem(it)?.isEnabled = hasSelection
        }
    }

    internal fun openFile(uri: Uri) {
        Timber.v("openFile($uri)")
        // A URI the view model doesn't know is ignored without feedback.
        val fileItem = viewModel.getItem(uri) ?: return
        uri.openLocalUri(requireActivity(), fileItem.entity.mimeType)
    }

    private fun deleteSelected() {
        Timber.v("deleteSelected()")
        val uris = getSelectedUris()
        if (uris.isEmpty()) return
        deleteFiles(uris)
    }

    private fun deleteFiles(list: List<Uri>) {
        // A single file gets singular wording; any other count gets the plural title and text.
        val (title, message) = if (list.size == 1)
            getString(R.string.delete_file_confirm_title) to
                    getString(R.string.delete_file_confirm_text)
        else getString(R.string.delete_files_confirm_title) to
                getString(R.string.delete_files_confirm_text)

        // Deletion and leaving selection mode run only if the user confirms; cancelling keeps the
        // selection.
        Nav.Dialog.showConfirm(this, title, message, getString(R.string.action_delete)) {
            DownloadsHelper.deleteFilesByUris(list, requireContext())
            viewModel.exitSelectionMode()
        }
    }

    private fun shareSelected() {
        Timber.v("shareSelected()")
        val uris = getSelectedUris()
        if (uris.isEmpty()) return
        // Selection mode is left right after the chooser opens, whether or not the user completes
        // the share.
        shareMultipleFiles(uris, UNKNOWN_MIME_TYPE)
        viewModel.exitSelectionMode()
    }

    private fun shareFile(uri: Uri) {
        viewModel.getItem(uri)?.entity?.let { item ->
            shareMultipleFiles(listOf(uri), item.mimeType)
        }
    }

    private fun shareMultipleFiles(uris: List<Uri>, mimeType: String?) {
        // SEND_MULTIPLE is used even for one file, so shareFile and shareSelected share this path;
        // the read grant lets the receiving app open the content URIs.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = mimeType ?: UNKNOWN_MIME_TYPE
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        requireActivity().startActivity(Intent.createChooser(intent, getString(com.apps.fatal.common_domain.R.string.share)))
    }

    private fun selectFile(uri: Uri) {
        val file = viewModel.getItem(uri) ?: return
        // Selecting the key fires the tracker observer, which enters selection mode if the adapter
        // isn't already in it.
        tracker?.select(file.selectionKey)
    }

    internal fun showActionMenu(v: View, uri: Uri) {
        PopupMenu(v.context, v).apply {
            inflate(R.menu.downloads_actions_menu)
            gravity = Gravity.END
            setForceShowIcon(true)
            // Every click returns true, so the popup treats each item as handled.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.selectDownload -> selectFile(uri)
                    R.id.shareDownload -> shareFile(uri)
                    R.id.deleteDownload -> deleteFiles(listOf(uri))
                }
                true
            }
        }.show()
    }

    private fun getSelectedUris(): List<Uri> {
        // Keys that fail to parse are dropped, and a missing tracker yields an empty list, so
        // callers just check isEmpty.
        return tracker?.selection?.mapNotNull {
            DownloadsManagerViewModel.FileItem.parseSelectionKey(it)
        } ?: listOf()
    }

    private fun updateSelectionModeTitle() {
        // Example: three selected shows the plural count string for 3, while zero shows the
        // "select download" prompt.
        val selection = tracker?.selection?.size() ?: 0
        toolbar.title = if (selection > 0)
            getQuantityStringFormat(R.plurals.downloads_count, selection)
        else getString(R.string.select_download)
    }

    private fun createSelectionTracker(): SelectionTracker<String> {
        // String storage lets the library save the selected keys in instance state under this id.
        val selectionTracker = SelectionTracker.Builder(
            "downloads-selector-unique",
            recycler,
            CommonRecyclerAdapter.ItemKeyProvider(adapter),
            MyItemDetailsLookup(recycler),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(
            SelectionPredicates.createSelectAnything()
        ).build()
        selectionTracker.addObserver(
            object : SelectionTracker.SelectionObserver<String>() {
                // Reads the tracker field rather than the local builder result; that field is
                // assigned only after this method returns.
                override fun onSelectionChanged() {
                    super.onSelectionChanged()
                    val items = tracker?.selection?.toList() ?: emptyList()
                    Timber.v("onSelectionChanged(): $items")
                    // Already in selection mode, a change only refreshes the title and menu;
                    // otherwise the first non-empty selection (e.g. a long press) switches the
                    // view model into selection mode.
                    if (adapter.inSelectMode) {
                        updateSelectionModeTitle()
                        updateSelectionModeMenu()
                    } else if (items.isNotEmpty()) {
                        // Only the first key picked is stored, and it stays until
                        // resetSelectionMode clears it.
                        if (adapter.initSelect == null) {
                            adapter.initSelect = items.firstOrNull()
                        }
                        viewModel.enterSelectionMode()
                    }
                }
            }
        )
        adapter.setTracker(selectionTracker)
        return selectionTracker
    }

    /**
     * Each mode lists the toolbar item ids it shows; NONE lists none.
     */
    private enum class MenuMode(vararg val ids: Int) {
        NONE,
        NORMAL(
            R.id.select,
            R.id.quick_search
        ),
        SELECTION(
            R.id.delete_selected,
            R.id.share_selected
        );

        /**
         * Linear search over the ids, which is fine for the two ids each mode holds.
         */
        fun isItemVisible(i: Int): Boolean {
            return i in ids
        }
    }
}
