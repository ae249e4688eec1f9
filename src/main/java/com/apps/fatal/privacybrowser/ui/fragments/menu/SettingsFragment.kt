/*
 * Shows the browser's settings screen as a list of rows built from the private SettingItem enum,
 * and rebuilds that list whenever the watched stored settings change. onBaseCreateView applies
 * window insets and starts collecting one combined settings flow. Each emitted map is passed on
 * the main thread to setUpScreen, which filters the enum, turns each entry into a switch row or an
 * arrow row showing its current value, and submits the list to the adapter. onViewCreated attaches
 * the adapter and routes row clicks to navigation and the dark mode switch to storage and the
 * theme.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.os.Bundle
import android.view.View

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_domain.DARK_MODE
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.LANGUAGE_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_INC_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_SETTING
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.AppFeatures
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.enableDarkMode
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.common.isAllowDarkMode
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnCreated
import com.apps.fatal.privacybrowser.databinding.SettingsLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.holders.IconListItem.Companion.onClick
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuTabViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SettingsFragment : BaseFragment<MenuTabViewModel, SettingsLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Injection runs at construction, so viewModelFactory is already set when a lifecycle callback
     * later calls provideViewModel.
     */
    init {
        appInjector.inject(this)
    }

    /**
     * The activity is the store owner, so the MenuTabViewModel outlives this fragment and is
     * shared with anything else that requests it from the same activity.
     */
    override fun provideViewModel(): MenuTabViewModel =
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[MenuTabViewModel::class.java]

    override val binding: SettingsLayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * These getters read binding on every access instead of caching view references.
     */
    private val root
        get() = binding.root
    private val toolbar
        get() = binding.toolbar
    private val scrollContainer
        get() = binding.scrollContainer
    private val recycler
        get() = binding.recycler
    private val versionView
        get() = binding.versionView

    /**
     * Created once per fragment instance; onViewCreated attaches it again to each new recycler.
     */
    private val adapter = CommonRecyclerAdapter.Simple()

    /**
     * The base class applies no insets itself; onBaseCreateView applies them selectively instead.
     */
    override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        // Only the bottom inset goes into the scroll container's padding, and the dimen-based
        // minimum keeps top and bottom padding from falling below those values.
        WindowInsetsHandler.applyInsetsOnly(
            scrollContainer,
            bottom = true,
            minPadding = resources.insetsOf(
                topId = R.dimen.settings_screen_list_padding_top_min,
                bottomId = R.dimen.settings_screen_list_padding_bottom_min
            )
        )
        launchAndRepeatOnCreated {
            // The returned flow carries a map keyed by preference key, which setUpScreen reads
            // through each setting's valueFromMap.
            GlobalStorage.getMultipleSettingsFlow(
                arrayOf(SEARCH_SYSTEM_SETTING, SEARCH_SYSTEM_INC_SETTING, LANGUAGE_SETTING),
                listOf(DARK_MODE)
            ).collectLatest {
                // setUpScreen sets view text and submits to the adapter, so it runs on the main
                // thread. collectLatest cancels an unfinished run when a newer map arrives.
                withContext(Dispatchers.Main) {
                    setUpScreen(it)
                }
            }
        }
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar)
        recycler.adapter = adapter
        RecyclerDecoration.applyMenuItemDecoration(recycler)
        adapter.setupOnAction {
            // Every non-switch entry has a destination here, so the else branch is reached only by
            // DARK_MODE.
            onClick<SettingItem> {
                when (it) {
                    SettingItem.SEARCH_SYSTEM -> Nav.MoreTab.openSearchEngineSettings(this@SettingsFragment)
                    SettingItem.LANGUAGE -> Nav.MoreTab.openLanguageSettings(this@SettingsFragment)
                    SettingItem.CONTENT_SIZE -> Nav.MoreTab.openFontSetting(this@SettingsFragment)
                    SettingItem.SECURITY_AND_PRIVACY -> Nav.MoreTab.openSecuritySettings(
                        this@SettingsFragment
                    )

                    SettingItem.HISTORY_CLEAR_SETTINGS -> Nav.MoreTab.openClearHistorySettings(this@SettingsFragment)
                    // The passwords screen is opened from the main activity rather than from this
                    // fragment.
                    SettingItem.PASSWORDS -> Nav.MoreTab.openPasswordsManager(this@SettingsFragment.getMainActivity())
                    SettingItem.SITES_SETTINGS -> Nav.MoreTab.openSitesSettings(this@SettingsFragment)
                    else -> {}
                }
            }
            onChange<SettingItem> { id, isActive ->
                when (id) {
                    // The value is stored first and the theme applied second. The stored change
                    // should also make the flow emit again, so the list is rebuilt with the new
                    // checked state.
                    SettingItem.DARK_MODE -> {
                        DARK_MODE.edit(isActive)
                        enableDarkMode(isActive)
                    }

                    else -> Unit
                }
            }
        }
    }


    private suspend fun setUpScreen(settingsValues: Map<Preferences.Key<*>, Any>) {
        val isAllowDarkMode = isAllowDarkMode()
        // When dark mode is not allowed the switch reads false whatever is stored, and a missing
        // key also gives false.
        val darkModeValue = if (!isAllowDarkMode) false else DARK_MODE.valueFromMap(settingsValues) ?: false
        // Only these three entries have values. For every other entry the lookup returns null, so
        // its row gets no subtitle.
        val itemsValueMap = mapOf(
            SettingItem.DARK_MODE to darkModeValue,
            SettingItem.SEARCH_SYSTEM to searchSystemValue(settingsValues),
            SettingItem.LANGUAGE to BrowserLanguage.getStringNameByCode(LANGUAGE_SETTING.valueFromMap(settingsValues))
        )
        // Rows keep enum declaration order. DARK_MODE is dropped when dark mode is not allowed,
        // and PASSWORDS is dropped when the credentials manager feature is disabled.
        val list: List<Entry<*>> = SettingItem.entries.filterNot {
            (!isAllowDarkMode && it == SettingItem.DARK_MODE) || (it == SettingItem.PASSWORDS && AppFeatures.credentialsManager.isDisabled)
        }.map { settingItem ->
            if (settingItem.isSwitch) {
                SwitchListItem(
                    title = settingItem.title.string(),
                    value = settingItem,
                    icon = ImageData.fromDrawableRes(settingItem.icon),
                    isChecked = itemsValueMap[settingItem] as? Boolean ?: false
                )
            } else
                IconListItem(
                    data = settingItem,
                    icon = ImageData.fromDrawableRes(settingItem.icon),
                    title = settingItem.title.string(),
                    subtitle = itemsValueMap[settingItem]?.toString(),
                    isShowArrow = true,
                )
        }
        // The version label is set on every emission together with the list.
        adapter.submitList(list)
        versionView.text = getString(R.string.app_version, "1.0.3", 47)
    }

    /**
     * Builds the search engine subtitle. For example, a stored engine A with an INC engine B gives
     * the two-value formatted string. If the INC engine is absent or equals A, the result is A
     * alone, and it is an empty string when both are absent.
     */
    private fun searchSystemValue(settingsValues: Map<Preferences.Key<*>, Any?>): String {
        var searchSystemValue = SEARCH_SYSTEM_SETTING.valueFromMap(settingsValues)
        val incSearchSystemValue = SEARCH_SYSTEM_INC_SETTING.valueFromMap(settingsValues)
        if (incSearchSystemValue != null && incSearchSystemValue != searchSystemValue) {
            searchSystemValue = getString(
                R.string.search_engine_subtitle_2,
                searchSystemValue,
                incSearchSystemValue
            )
        } else {
            if (searchSystemValue == null) {
                searchSystemValue = ""
            }
        }
        return searchSystemValue
    }

    /**
     * Each entry carries its icon and title resources. isSwitch chooses a SwitchListItem over an
     * IconListItem, and the declaration order is the on-screen order.
     */
    private enum class SettingItem(
        val icon: Int,
        val title: Int,
        val isSwitch: Boolean = false
    ) {
        DARK_MODE(R.drawable.ic_dark_mode_fill, R.string.premium_feature_darkmode, true),
        SEARCH_SYSTEM(R.drawable.ic_search_engine_fill, R.string.search_system),
        LANGUAGE(R.drawable.ic_language_fill, R.string.language),
        CONTENT_SIZE(R.drawable.ic_content_size_fill, R.string.text_size),
        SECURITY_AND_PRIVACY(R.drawable.ic_secure_fill, R.string.security_settings),
        HISTORY_CLEAR_SETTINGS(
            R.drawable.ic_clear_history_settings_fill,
            R.string.history_clear_settings
        ),
        PASSWORDS(R.drawable.ic_key_fill, R.string.passwords),
        SITES_SETTINGS(R.drawable.ic_website_settings_fill, R.string.sitesSettings)
    }

}
