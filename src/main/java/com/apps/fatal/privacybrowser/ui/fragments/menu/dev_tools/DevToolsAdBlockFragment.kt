/*
 * Shows a developer screen listing the ad-block filter subscriptions with their rule counts and
 * download status. When the view is created, a simple recycler adapter is attached, and the
 * AdFilter singleton's view model is told to feed it. From then on, every change to that model's
 * filters map rebuilds the whole list as IconListItem.Compat rows whose clicks do nothing. The
 * SettingsViewModel comes from the activity scope, so it is shared with other fragments in the
 * same activity.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.DevToolsAdBlockLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel

import io.github.edsuns.adfilter.AdFilter
import io.github.edsuns.adfilter.DownloadState
import io.github.edsuns.adfilter.FilterViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

class DevToolsAdBlockFragment : BaseFragment<SettingsViewModel, DevToolsAdBlockLayoutBinding>() {

    /**
     * Root insets are not applied; only the list's bottom inset is applied in onViewCreated.
     */
    override val applyWindowInsets = WindowInsetsHandler.ApplyWindowInsets.NEVER

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory
    override val binding: DevToolsAdBlockLayoutBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Activity-scoped provider, so the same SettingsViewModel instance survives across fragments
     * of this activity.
     */
    override fun provideViewModel() = ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]

    private val adapter = CommonRecyclerAdapter.Simple()
    /**
     * A fixed English locale keeps the timestamp text the same on every device language.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

    init {
        // Injecting at construction ensures the lateinit factory is set before provideViewModel
        // reads it.
        appInjector.inject(this@DevToolsAdBlockFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(binding.toolbar)
        WindowInsetsHandler.applyInsetsOnly(binding.filterRecyclerView, bottom = true)
        binding.filterRecyclerView.adapter = adapter
        IconListItem.Compat.handleClicks(adapter)
        lifecycleScope.launch {
            AdFilter.get().viewModel.setup(adapter)
        }
    }

    private fun FilterViewModel.setup(adapter: CommonRecyclerAdapter.Simple) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so the
        // adapter is never fed after that.
        filters.observe(viewLifecycleOwner) {
            adapter.submitList(it.values.toList().map { filter ->
                var title = filter.name
                // A blank name falls back to the URL; for example, a nameless filter with 1200
                // rules shows its URL followed by " (1200)".
                if (title.isBlank()) {
                    title = filter.url
                }
                title += " (${filter.filtersCount})"
                // States not listed fall through to whether the filter has downloaded; if so, its
                // updateTime is shown as epoch milliseconds formatted by dateFormatter.
                val subtitle = when (filter.downloadState) {
                    DownloadState.ENQUEUED -> "waiting"
                    DownloadState.DOWNLOADING -> "downloading"
                    DownloadState.INSTALLING -> "installing"
                    DownloadState.FAILED -> "failed to download"
                    DownloadState.CANCELLED -> "cancelled"
                    else -> if (filter.hasDownloaded()) {
                        "downloaded at " + dateFormatter.format(Date(filter.updateTime))
                    } else {
                        "not downloaded"
                    }
                }
                IconListItem.Compat(
                    title = title,
                    icon = null,
                    subtitle = subtitle,
                    onClick = {}
                )
            })
        }
    }
}
