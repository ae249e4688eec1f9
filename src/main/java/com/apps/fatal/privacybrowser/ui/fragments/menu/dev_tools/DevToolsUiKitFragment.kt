/*
 * Shows UI kit samples in sections that a TabLayout switches between. Tabs are created from the
 * tabs list in order, so a tab's position equals its list index. updateUi uses that index to show
 * one container and hide the others. A selection listener handles later tab changes, and a direct
 * call sets the state the screen opens with.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.DevToolsUiKitLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class DevToolsUiKitFragment : BaseFragment<SettingsViewModel, DevToolsUiKitLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: DevToolsUiKitLayoutBinding by viewBinding<DevToolsUiKitLayoutBinding>(
        CreateMethod.INFLATE
    )

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets =
        WindowInsetsHandler.ApplyWindowInsets.NEVER

    init {
        // Injected at construction so viewModelFactory is ready before provideViewModel runs.
        appInjector.inject(this)
    }

    override fun provideViewModel(): SettingsViewModel {
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(binding.toolbar)
        WindowInsetsHandler.applyInsetsOnly(binding.container, bottom = true)
        val tabLayout = binding.tabLayout
        // Tab positions follow list order: position 0 is "Buttons" and position 1 is "Text
        // Inputs".
        tabs.forEach { (title, _) ->
            tabLayout.addTab(tabLayout.newTab().apply { text = title })
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the buttons container.
                updateUi(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The first addTab selected tab 0 before the listener was attached, so this call sets the
        // opening visibility. For example, position 0 shows buttonContainer and hides
        // textInputContainer.
        updateUi(tabLayout.selectedTabPosition)
    }

    // Shows only the container that belongs to the selected tab
    private fun updateUi(tabPosition: Int) {
        // The containers are fetched through lambdas at call time because binding is only usable
        // once the view exists, not when the tabs list is initialized. Every entry is updated on
        // each call, so only the matching index stays visible.
        tabs.forEachIndexed { index, (_, containerFactory) ->
            containerFactory.invoke().visibleIf(index == tabPosition)
        }
    }

    // Tab titles paired with the container each tab displays
    private val tabs: List<Pair<String, () -> LinearLayout>> = listOf(
        "Buttons" to { binding.buttonContainer },
        "Text Inputs" to { binding.textInputContainer }
    )
}
