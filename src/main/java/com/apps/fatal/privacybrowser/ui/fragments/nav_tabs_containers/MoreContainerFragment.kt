/*
 * Hosts the menu tab: it injects itself, takes the activity-scoped SettingsViewModel and places
 * MenuTabFragment as the root of its child stack. The root is added only on first creation,
 * because a restored child fragment manager brings back its own children.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers

import android.os.Bundle
import android.view.View

import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.TabContainerFragmentBinding
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel

import javax.inject.Inject

import timber.log.Timber

class MoreContainerFragment :
    BaseTabContainer<SettingsViewModel, TabContainerFragmentBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: TabContainerFragmentBinding by viewBinding(
        CreateMethod.INFLATE
    )

    /**
     * Added without a tag or back stack entry, so once only it remains, onBackPressed returns
     * false.
     */
    private val root = MenuTabFragment()

    override fun provideViewModel(): SettingsViewModel {
        // Injection must happen before viewModelFactory, a lateinit, is read.
        appInjector.inject(this)
        return ViewModelProvider(requireActivity(), viewModelFactory).get(SettingsViewModel::class.java)
    }

    override fun onBaseCreateViewInst(view: View, savedInstanceState: Bundle?): View {
        Timber.v("onBaseCreateViewInst()")
        // Skipped after a state restore so the root is not added a second time.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(R.id.fragmentContainer, root)
            }
        }
        return super.onBaseCreateView(view)
    }
}
