/*
 * Shows the home-tab settings screen: three switches and a three-way background choice, driven by
 * the view model's uiState. States are collected while the fragment is started and passed to
 * updateUi. A null settings value hides the content; a non-null one fills every control and then
 * shows it. User changes skip the view model: each switch toggle or row click hands the new value
 * to edit on the matching HOME_TAB constant.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.apps.fatal.common_domain.DebugUtils
import com.apps.fatal.common_domain.HOME_TAB_BG_INDEX
import com.apps.fatal.common_domain.HOME_TAB_BOOKMARKS_ENABLED
import com.apps.fatal.common_domain.HOME_TAB_DOWNLOADS_ENABLED
import com.apps.fatal.common_domain.HOME_TAB_STATISTICS_ENABLED
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.HomepageSettingsBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettings
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettingsUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettingsViewModel
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

class HomePageSettingsFragment :
    BaseFragment<HomePageSettingsViewModel, HomepageSettingsBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() {
        return WindowInsetsHandler.ApplyWindowInsets.NEVER
    }

    override fun provideViewModel(): HomePageSettingsViewModel {
        // Injection has to happen before the factory is read, because reading the lateinit
        // viewModelFactory uninitialised throws.
        appInjector.inject(fragment = this)
        return ViewModelProvider(this, viewModelFactory)[HomePageSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugUtils.trace("HomeSettingsFragment#onCreate()")
        super.onCreate(savedInstanceState)

        repeatOnStarted {
            // updateUi does not suspend, so collectLatest simply applies each emitted state in
            // order.
            viewModel.uiState.collectLatest(::updateUi)
        }
    }

    override fun getInflater(
        inflater: LayoutInflater,
        vg: ViewGroup?,
        attach: Boolean
    ): HomepageSettingsBinding {
        return HomepageSettingsBinding.inflate(inflater, vg, attach)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied to the root with the bottom edge turned off.
        WindowInsetsHandler.applyInsets(view = binding.root, bottom = false)
        setBackHandler(toolbar = binding.toolbar)
    }

    private fun updateUi(state: HomePageSettingsUiState) {
        binding.apply {
            val settings = state.settings
            if (settings == null) {
                contentContainer.apply {
                    gone()
                }
            } else {
                setup(
                    settings = settings,
                    skipAnimation = binding.contentContainer.visibility != View.VISIBLE
                )
                contentContainer.visible()
            }
        }
    }

    private fun setup(
        settings: HomePageSettings,
        skipAnimation: Boolean
    ) {
        binding.apply {
            statSwitch.isChecked = settings.isStatEnabled
            bookmarksSwitch.isChecked = settings.isBookmarksEnabled
            downloadsSwitch.isChecked = settings.isDownloadsEnabled

            // bgIndex 0, 1 and 2 check exactly one radio. Any other value leaves all three
            // unchecked.
            radioNoBg.isChecked = settings.bgIndex == 0
            radioCustomBgFirst.isChecked = settings.bgIndex == 1
            radioCustomBgSecond.isChecked = settings.bgIndex == 2

            // Do not animate on the first value assignment...
            if (skipAnimation) {
                // Snaps each button's drawable straight to its new checked state instead of
                // playing the transition.
                listOf(
                    statSwitch,
                    bookmarksSwitch,
                    downloadsSwitch,
                    radioNoBg,
                    radioCustomBgFirst,
                    radioCustomBgSecond
                ).forEach { it.jumpDrawablesToCurrentState() }
            }

            // Change listeners
            statSwitch.setOnCheckedChangeListener { _, v ->
                HOME_TAB_STATISTICS_ENABLED.edit(v)
            }
            // Each setup call replaces the switch listeners, so every switch keeps only one
            // listener no matter how many states arrive.
            bookmarksSwitch.setOnCheckedChangeListener { _, v ->
                HOME_TAB_BOOKMARKS_ENABLED.edit(v)
            }
            downloadsSwitch.setOnCheckedChangeListener { _, v ->
                HOME_TAB_DOWNLOADS_ENABLED.edit(v)
            }

            // Clicks land on the row containers, not the radios, so the radios are set by hand to
            // keep exactly one checked. Tapping this row checks the first radio, clears the other
            // two and writes index 1.
            customBgFirst.setOnClickListener {
                radioCustomBgFirst.isChecked = true
                radioNoBg.isChecked = false
                radioCustomBgSecond.isChecked = false
                HOME_TAB_BG_INDEX.edit(1)
            }

            noBg.setOnClickListener {
                radioCustomBgFirst.isChecked = false
                radioCustomBgSecond.isChecked = false
                radioNoBg.isChecked = true
                HOME_TAB_BG_INDEX.edit(0)
            }

            customBgSecond.setOnClickListener {
                radioCustomBgFirst.isChecked = false
                radioCustomBgSecond.isChecked = true
                radioNoBg.isChecked = false
                HOME_TAB_BG_INDEX.edit(2)
            }
        }
    }

}
