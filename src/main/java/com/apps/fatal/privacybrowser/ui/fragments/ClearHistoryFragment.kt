/*
 * Shows a two-tab screen for clearing browsing history. A ViewPager2 holds two
 * ClearHistorySettingsFragment pages, the second created with true, and a TabLayoutMediator gives
 * the tabs their titles. The clear button calls clearHistory on a view model scoped to the
 * activity. Each HistoryCleared event that view model emits is shown as a done snackbar on the
 * root view.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.snackbar.showDoneSnackbar
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler.applyHorizontalInsets
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler.applyInsetsOnly
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.ClearHistoryLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel
import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

/**
 * Clear history fragment.
 */
class ClearHistoryFragment : BaseFragment<ClearHistoryViewModel, ClearHistoryLayoutBinding>() {

    /**
     * Set by appInjector.inject in provideViewModel, which must run before the factory is read;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    //region Views
    private val root get() = binding.root
    private val toolbar get() = binding.toolbar
    private val viewPager get() = binding.viewPager
    private val tabs get() = binding.tabs
    private val clearBtn get() = binding.clearBtn
    private val overlayContainer get() = binding.overlayContainer
    //endregion

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() =
        WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * A getter, so each read builds a new mediator; it is read only once, in onBaseCreateView, and
     * attached there. Only positions 0 and 1 get a title, matching PAGES_COUNT.
     */
    private val tabLayoutMediator
        get() = TabLayoutMediator(tabs, viewPager, true) { tab, position ->
            when (position) {
                0 -> tab.text = string(R.string.mainSettings)
                1 -> tab.text = string(R.string.extraSettings)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnStarted {
            viewModel.events.collect {
                when (it) {
                    ClearHistoryViewModel.Event.HistoryCleared -> root.showDoneSnackbar(
                        string(R.string.history_cleared)
                    )
                }
            }
        }
    }

    override fun onBaseCreateView(view: View): View {
        applyHorizontalInsets(root)
        applyInsetsOnly(overlayContainer, bottom = true)

        viewPager.adapter = PagerAdapter(this)
        // The adapter must already be set, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        tabLayoutMediator.attach()
        // Turns off the ViewPager2's own saved state, so the current page and the adapter's
        // fragment states are not restored after recreation.
        viewPager.isSaveEnabled = false
        setBackHandler(toolbar)

        clearBtn.setOnClickListener{viewModel.clearHistory()}
        return view
    }

    /**
     * Adapter for [viewPager].
     */
    private inner class PagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        /**
         * Must agree with the branches in createFragment and the tab titles, which cover only
         * positions 0 and 1.
         */
        override fun getItemCount() = PAGES_COUNT

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> ClearHistorySettingsFragment.getInstance()
            1 -> ClearHistorySettingsFragment.getInstance(true)
            else -> throw Exception("invalid page number.")
        }

    }

    override fun getInflater(
        inflater: LayoutInflater, vg: ViewGroup?, attach: Boolean
    ) = ClearHistoryLayoutBinding.inflate(inflater, vg, attach)

    /**
     * Injection comes first so viewModelFactory is set. Because the provider uses the activity's
     * store, the same instance outlives this fragment's view and is shared with any fragment of
     * that activity that asks the same way.
     */
    override fun provideViewModel(): ClearHistoryViewModel {
        appInjector.inject(this)
        return ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ClearHistoryViewModel::class.java)
    }

    companion object {
        private const val PAGES_COUNT = 2
    }

}
