/*
 * Shows a settings screen with two radio-button lists of search engines, one for normal browsing
 * and one for incognito. onCreate collects both stored settings as one map, and every emitted map
 * rebuilds both lists through setUpScreen and updateData. Tapping an item only writes that
 * engine's searchName into the matching setting. The checked mark therefore always comes from the
 * stored values, never from the tap itself.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.SEARCH_SYSTEM_INC_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_SETTING
import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsSearchSystemLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem.Companion.onSelected
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * The view model is requested but not used for the lists, which are driven only by GlobalStorage.
 */
class SettingsSearchSystemFragment :
    BaseFragment<SettingsViewModel, SettingsSearchSystemLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    private val root
        get() = binding.root
    private val contentContainer
        get() = binding.contentContainer
    private val defaultSearchEngineRecycler
        get() = binding.defaultSearchEngineRecycler
    private val incognitoSearchEngineRecycler
        get() = binding.incognitoSearchEngineRecycler
    private val toolbar
        get() = binding.toolbar

    /**
     * The adapters are created with the fragment rather than with the view, so they can receive
     * lists from the collection started in onCreate even before onViewCreated attaches them to
     * their recyclers.
     */
    private val defaultSearchEngineAdapter = CommonRecyclerAdapter.Simple()
    private val incognitoSearchEngineAdapter = CommonRecyclerAdapter.Simple()

    /**
     * Injecting during construction sets viewModelFactory before provideViewModel can read it.
     */
    init {
        appInjector.inject(this)
    }

    /**
     * Automatic inset handling is turned off because onBaseCreateView applies insets to specific
     * views itself.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() {
        return WindowInsetsHandler.ApplyWindowInsets.NEVER
    }

    override fun provideViewModel(): SettingsViewModel {
        // Scoping to the host activity shares one SettingsViewModel with any other fragment of
        // that activity that asks for it the same way.
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun getInflater(
        inflater: LayoutInflater,
        vg: ViewGroup?,
        attach: Boolean
    ): SettingsSearchSystemLayoutBinding {
        return SettingsSearchSystemLayoutBinding.inflate(inflater, vg, attach)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repeatOnStarted {
            // Both keys are read together so a single emission carries both selections, and each
            // map rebuilds both lists.
            GlobalStorage.getMultipleSettingsFlow(arrayOf(
                SEARCH_SYSTEM_SETTING, SEARCH_SYSTEM_INC_SETTING
            ))
                .collectLatest { map: Map<Preferences.Key<*>, Any> ->
                    setUpScreen(map)
                }
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        // Only the content container gets the bottom inset, while the root takes the horizontal
        // ones.
        WindowInsetsHandler.applyInsetsOnly(
            contentContainer,
            bottom = true
        )
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackHandler(toolbar)
        setupSearchEngineRecycler(
            defaultSearchEngineRecycler,
            defaultSearchEngineAdapter,
            SEARCH_SYSTEM_SETTING
        )
        setupSearchEngineRecycler(
            incognitoSearchEngineRecycler,
            incognitoSearchEngineAdapter,
            SEARCH_SYSTEM_INC_SETTING
        )
    }

    /**
     * Both lists share this wiring, and the setting passed in decides which stored value a tap
     * overwrites.
     */
    private fun setupSearchEngineRecycler(
        recycler: RecyclerView,
        adapter: CommonRecyclerAdapter.Simple,
        setting: SettingsValueData<String>
    ) {
        recycler.adapter = adapter
        adapter.setupOnAction {
            // The adapter is not updated here; the new check mark appears only after the flow
            // emits the edited value.
            onSelected { it: SearchSystem ->
                Timber.v("Selected search system [$setting]: $it")
                setting.edit(it.searchName)
            }
        }
    }

    private fun setUpScreen(map: Map<Preferences.Key<*>, Any>) {
        updateData(defaultSearchEngineAdapter, map, SEARCH_SYSTEM_SETTING)
        updateData(incognitoSearchEngineAdapter, map, SEARCH_SYSTEM_INC_SETTING)
    }

    private fun updateData(
        adapter: CommonRecyclerAdapter.Simple,
        map: Map<Preferences.Key<*>, Any>,
        setting: SettingsValueData<String>
    ) {
        // The stored name is looked up among the engines, so an entry is checked only when it
        // equals that lookup result.
        val selected = SearchSystem.getByName(setting.valueFromMap(map))
        // Every SearchSystem entry is listed in declaration order on every update, whichever one
        // is selected.
        adapter.submitList(
            SearchSystem.entries.map {
                RadioButtonListItem(
                    it.searchName, it,
                    ImageData.fromDrawableRes(it.ico),
                    isChecked = selected == it
                )
            }
        )
    }

}
