/*
 * A bottom sheet that lets the user choose a tracker and ad blocking level from a list of radio
 * cards. Once the view exists, it collects the stored setting's flow, skips null values, and
 * rebuilds the list with the stored value marked as selected. Picking a card writes that option's
 * id back to the setting, and reloads the current tab's browser view if the id differs from what
 * was stored. Dependencies are injected in init, so the factory is set before the lazily created
 * activity-scoped view model is read.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.blockTrackersAndAds_SETTING
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.widgets.radio.RadioCardAdapter
import com.apps.fatal.common_ui.view.widgets.radio.RadioCardOption
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SecurityAdblockBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class SecurityAdblockSettingBottomSheet(
) : BottomSheetDialogFragment() {

    init {
        appInjector.inject(this)
    }

    private lateinit var binding: SecurityAdblockBottomsheetBinding

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    private val viewModel: SecurityViewModel by activityViewModels { viewModelFactory }

    override fun getTheme() = R.style.BottomSheetDialogTheme
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = SecurityAdblockBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.close -> {
                    dismiss()
                }
            }
            // Returning false reports the menu click as not consumed, even after the sheet has
            // been dismissed.
            false
        }

        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer value arrives, and each value
            // builds a fresh adapter.
            blockTrackersAndAds_SETTING.flow.filterNotNull().collectLatest {
                withContext(Dispatchers.Main) {
                    fillRadioBtns(it)
                }
            }
        }
    }

    private fun fillRadioBtns(selected: String) {
        val options = Options_BlockTrackersAndAds.entries.map {
            RadioCardOption(
                it.name,
                it.stringFun().toString(),
                it.subtitleFun().toString(),
                selected.lowercase() == it.name.lowercase()
            )
        }

        val adapter = RadioCardAdapter { selectedOption ->
            // Reload the current tab so a changed blocking level applies to it
            if (blockTrackersAndAds_SETTING.getValueBlocking() != selectedOption.id) {
                openedTabsManager.getCurrentTabBrowserView()?.reload()
            }

            // This write must come after the comparison above, because afterwards the stored value
            // would equal the pick and no reload would happen.
            blockTrackersAndAds_SETTING.editBlocking(selectedOption.id)
        }
        adapter.submitList(options)
        binding.recycler.adapter = adapter
    }

}
