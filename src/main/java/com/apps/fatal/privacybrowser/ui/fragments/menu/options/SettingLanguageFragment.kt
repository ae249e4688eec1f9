/*
 * Shows a searchable list of browser languages as radio items and applies the chosen one as the
 * app locale. The view model is taken at activity scope, and its UI state is collected from
 * onCreate. Each state goes through updateUiState, which switches the toolbar menu, search bar and
 * back handler between search and normal modes, then either fills the adapter or shows the empty
 * view. prevUiState keeps the last rendered state so that transitions such as entering or leaving
 * search and query changes can be detected. Picking an item saves it through the view model, then
 * sets the locale through LocaleService on the main activity.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.LocaleService
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getIconResId
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.SettingsLanguageLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem.Companion.onSelected
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingLanguageUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsLanguageViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class SettingLanguageFragment :
    BaseFragment<SettingsLanguageViewModel, SettingsLanguageLayoutBinding>() {

    override val binding: SettingsLanguageLayoutBinding by viewBinding(CreateMethod.INFLATE)

    private val root get() = binding.root
    private val toolbar get() = binding.toolbar
    internal val recycler get() = binding.recycler
    private val emptyView get() = binding.emptyView

    @Inject lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Last state passed to updateUiState; it is null before the first render and is compared with
     * each new state to detect transitions.
     */
    private var prevUiState: SettingLanguageUiState? = null
    /**
     * Its handler is swapped between exiting search mode and the default behaviour as the state
     * changes.
     */
    private val backHandler = CustomOnBackPressed()

    private val adapter = CommonRecyclerAdapter.Simple()

    /**
     * These getters read binding, so the search bar can only be used once the view exists.
     */
    private val searchBar = object : SearchBarSupport(R.string.languages_search_hint) {
        override val searchView get() = binding.searchView.container
        override val input get() = binding.searchView.input
        override val clearBtn get() = binding.searchView.clearBtn
        override val appBarDivider get() = binding.appBarDivider
    }

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER


    /**
     * Injection runs at construction, so viewModelFactory is set before provideViewModel needs it.
     */
    init {
        appInjector.inject(this)
    }

    /**
     * Scoped to the activity, so the view model and its state outlive this fragment's view.
     */
    override fun provideViewModel() = ViewModelProvider(
        requireActivity(),
        viewModelFactory
    )[SettingsLanguageViewModel::class.java]


    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.v("onCreate()")
        super.onCreate(savedInstanceState)

        repeatOnStarted {
            viewModel.uiState.collectLatest(::updateUiState)
        }
    }


    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        val type = WindowInsetsHandler.Type.systemBarsAndIme
        // The list's bottom padding follows the system bar and IME insets, but never drops below
        // the dimension-based minimum padding.
        WindowInsetsHandler.applyBottomInsetForRecycler(
            recycler,
            type,
            minPadding = resources.insetsOf(
                leftId = R.dimen.settings_language_screen_list_padding_horizontal,
                topId = R.dimen.settings_language_screen_list_padding_top,
                rightId = R.dimen.settings_language_screen_list_padding_horizontal,
                bottomId = R.dimen.settings_language_screen_list_padding_bottom_min
            )
        )
        WindowInsetsHandler.applyInsetsOnly(emptyView, type, bottom = true)
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackHandler(toolbar, backHandler)
        setDefaultBackHandler()
        initSearchBar()
        initMenu()

        recycler.adapter = adapter
        RecyclerDecoration.applyItemFilledBackgroundDecoration(recycler)
        // A selection is applied only if it differs from the system language, or if it replaces an
        // explicit saved choice. For example, with system "en" and no saved choice, picking "en"
        // does nothing and picking "de" saves. With "de" saved and system "en", picking "en"
        // saves.
        adapter.setupOnAction {
            onSelected<BrowserLanguage> {
                val next = it.code
                val isCurrentChanged = next != uiState.current?.code
                if(currentSystemCode != next || (isCurrentChanged && uiState.current?.code != null)) {
                    viewModel.saveCurrent(it)
                    // The locale is set only after the choice has been saved through the view
                    // model.
                    LocaleService.setLocale(next, getMainActivity())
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
        toolbar.setMenu(R.menu.language_screen_menu) { item ->
            if(item.itemId == R.id.quick_search) {
                viewModel.enterSearchMode()
                return@setMenu true
            }
            false
        }
    }

    private fun initSearchBar() {
        searchBar.setup {
            viewModel.onSearchQueryChanged(it)
        }
    }

    private fun setDefaultBackHandler() {
        setDefaultBackHandler(backHandler)
    }

    /**
     * Reads the flow's current value at call time, not the state that was last rendered.
     */
    private val uiState get() = viewModel.uiState.value


    internal fun updateUiState(uiState: SettingLanguageUiState) {
        Timber.v("updateUiState($uiState)")
        val prevUiState = prevUiState
        this.prevUiState = uiState

        // With no earlier state, the fragment is treated as not having been in search mode.
        val wereInSearchMode = prevUiState?.isInSearchMode ?: false
        if(wereInSearchMode && !uiState.isInSearchMode) {
            searchBar.hideKeyboard()
        }

        val list = uiState.filteredList
        var shouldScroll = false

        if(uiState.isInSearchMode) {
            setMenuItemsVisibility(false)
            // Autofocus happens only on the transition into search, so later query updates do not
            // refocus the input.
            searchBar.applySearchMode(
                uiState.searchQuery,
                autofocus = !wereInSearchMode
            )
            // While searching, back exits search and clears the input instead of leaving the
            // screen.
            backHandler.setHandler {
                searchBar.hideKeyboard()
                viewModel.exitSearchMode()
                searchBar.clearInput()
            }

            // Jumps to the top only when the query changed within an ongoing search and the
            // results actually differ.
            if(wereInSearchMode && prevUiState != null && prevUiState.searchQuery != uiState.searchQuery
                    && uiState.isSearchResultChanged(prevUiState)
            ) {
                shouldScroll = true
            }
        }
        else {
            setMenuItemsVisibility(true)
            searchBar.hide()
            setDefaultBackHandler()
        }

        if(list.isNullOrEmpty()) {
            setEmptyState()
        }
        else {
            // Without a saved choice, the item matching the system language code is checked.
            setList(list, uiState.current ?: currentUsedLanguage, shouldScroll)
        }
    }

    private fun setMenuItemsVisibility(value: Boolean) {
        Timber.v("setMenuItemsVisibility($value)")

        val menu = toolbar.menu
        // Every toolbar item is toggled, so search mode hides the whole menu.
        repeat(menu.size()) { idx ->
            menu.getItem(idx).isVisible = value
        }
    }

    private fun setList(
        data: List<BrowserLanguage>,
        current: BrowserLanguage,
        shouldScroll: Boolean
    ) {
        Timber.v("setList(${data.size} items, resetScroll=$shouldScroll)")

        recycler.visible()
        emptyView.gone()

        val list = data.map {
            RadioButtonListItem(
                title = BrowserLanguage.getStringName(it),
                value = it,
                icon = ImageData.fromDrawableRes(it.getIconResId()),
                isChecked = it == current
            )
        }
        // The scroll runs in the submit callback, after the new list has been applied.
        adapter.submitList(list) {
            if(shouldScroll) {
                recycler.scrollToPosition(0)
            }
        }
    }

    private fun setEmptyState() {
        Timber.v("setEmptyState()")

        // The recycler has no adapter until the clear completes, and the callback then reattaches
        // it.
        recycler.adapter = null
        adapter.submitClear {
            recycler.adapter = adapter
        }

        recycler.gone()
        emptyView.visible()
    }

    /**
     * Queried from the main activity on every access, so it reflects the system language at that
     * moment.
     */
    internal val currentSystemCode get() = LocaleService.getCurrentSystemLanguage(getMainActivity())
    private val currentUsedLanguage get() = BrowserLanguage.getByCode(currentSystemCode)
}
