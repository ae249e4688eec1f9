/*
 * Hosts browser tab fragments in one child container, showing one at a time and keeping the others
 * added but hidden so their state survives switching. currentTab tracks the shown tab.
 * showTabWithTid hides it and shows or adds the requested one, and the tab's tag is saved with
 * instance state and looked up again in onCreate. Each transaction is committed and executed
 * immediately, and the show and hide methods return early once the child manager's state is saved.
 * onBackPressed pops non-tab fragments layered over the tabs before the back press reaches the
 * host.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.common_ui.data.UsersRequestInput
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.TabContainerFragmentBinding
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState

import javax.inject.Inject

import timber.log.Timber

class TabContainerFragment : BaseTabContainer<SettingsViewModel, TabContainerFragmentBinding>() {
    /**
     * The tab last shown, or null before any tab is shown or restored; while it is null the
     * forwarding helpers below do nothing or return null.
     */
    private var currentTab: TabFragment? = null

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: TabContainerFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun provideViewModel(): SettingsViewModel {
        // Injection has to run before the factory is read; the view model is scoped to the
        // activity rather than to this fragment.
        appInjector.inject(this@TabContainerFragment)
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val restoredCurrentTabTag = savedInstanceState?.getString(CURRENT_TAB_TAG_KEY)
        restoredCurrentTabTag?.let { currentTabTag ->
            Timber.v("onCreate() -- restore currentTab, tag=$currentTabTag")
            // Tabs are added under their tid as tag, so the restored tag finds the instance the
            // fragment manager recreated; if none matches, currentTab stays null.
            currentTab = childFragmentManager.findFragmentByTag(currentTabTag) as? TabFragment

            if (currentTab == null) Timber.w("onCreate() -- currentTab is null")
            else Timber.v("onCreate() -- currentTab restored")
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentTab?.let {
            // it.tag is the tid that showTabWithTid used when adding the tab.
            outState.putString(CURRENT_TAB_TAG_KEY, it.tag)
        }
    }

    override fun onBackPressed(): Boolean {
        // if a non-tab fragment is open in this container, close it and show what lies beneath;
        // otherwise report the back action as not handled

        with(childFragmentManager) {

            if (backStackEntryCount > 0) {
                val topBackStackEntry = getBackStackEntryAt(backStackEntryCount - 1)

                // Checked apart from the top entry, so an open non-tab child still counts when the
                // top entry's name matches no fragment.
                val openedFragmentNotTab = fragments.findLast { it !is TabFragment }

                val fragment = findFragmentByTag(topBackStackEntry.name)
                Timber.d("onBackPressed(): fragment = $fragment, openedFragmentNotTab = $openedFragmentNotTab")

                // When the top entry names a tab or nothing, and every child is a tab, nothing is
                // popped and false is returned.
                if ((fragment != null && fragment !is TabFragment) || openedFragmentNotTab != null) {
                    popBackStackImmediate()

                    fragment?.let {
                        tryRestoreBottomSheetOnBackIfExists(it.javaClass.simpleName)
                    }

                    (fragments.findLast { it !is TabFragment } ?: currentTab)?.let { tabFragment ->
                        beginTransaction().show(tabFragment).commit()
                        // After the pop, the last remaining non-tab child is shown, otherwise
                        // currentTab, which may have been hidden while the overlay was open.
                        executePendingTransactions()
                    }


                    return true
                }
            }
        }
        return false
    }

    fun showCurrentTabIfHidden() {
        Timber.v("showCurrentTabIfHidden()")
        // A null currentTab does not return here: isHidden is then null, not false.
        if (currentTab?.isHidden == false) return

        with(childFragmentManager) {
            if (isStateSaved) {
                Timber.w("showCurrentTabIfHidden() -- state saved, return")
                return
            }
            // Only one back-stack entry is popped, so a second stacked overlay would stay above
            // the tab.
            if (getTopVisibleFragment() !is TabFragment) popBackStackImmediate()

            currentTab?.also { currentTab ->
                Timber.v("showCurrentTabIfHidden() -- show ${currentTab.tid}")
                val transaction = beginTransaction()
                transaction.show(currentTab)
                transaction.commit()
                executePendingTransactions()
            }
        }
    }

    fun showTabWithTid(tid: String) {
        Timber.v("showTabWithTid($tid)")
        // Asking for the tab already current is a no-op.
        if (currentTab?.tid == tid) return
        childFragmentManager.apply {
            if (isStateSaved) {
                Timber.w("showTabWithTid() -- state saved, return")
                return
            }

            val fragmentWithTag = findFragmentByTag(tid)
            Timber.v("showTabWithTid() -- show $tid, currentTab = ${currentTab?.tid}, fragments size = ${fragments.size}, existed = ${fragmentWithTag != null}")

            // A hidden tab already tagged with this tid is reused; otherwise a new one is created.
            val fragmentToShow = fragmentWithTag ?: TabFragment.newInstance(tid)
            val transaction = beginTransaction()

            // hide and show do not move a fragment's lifecycle, so the tabs get onPause and
            // onResume directly. With no current tab, replace clears the container and adds the
            // new tab.
            currentTab?.let { visibleTabFragment ->
                visibleTabFragment.onPause()
                transaction.hide(visibleTabFragment)

                if (fragmentWithTag == null) transaction.add(R.id.fragmentContainer, fragmentToShow, tid)
                else {
                    transaction.show(fragmentToShow)
                    fragmentToShow.onResume()
                }
            } ?: transaction.replace(R.id.fragmentContainer, fragmentToShow, tid)

            // currentTab is updated before the commit so later calls see the new tab.
            currentTab = fragmentToShow as TabFragment
            transaction.commit()
            executePendingTransactions()
        }
    }

    /**
     * currentTab is kept, so showCurrentTabIfHidden can show the same tab again.
     */
    fun hideCurrentTab() {
        Timber.v("hideCurrentTab()")
        with(childFragmentManager) {
            if (isStateSaved) {
                Timber.w("hideCurrentTab() -- state saved, return")
                return
            }
            currentTab?.also { fragment2hide ->
                Timber.v("hideCurrentTab() -- hide ${fragment2hide.tid}")
                val transaction = beginTransaction()
                transaction.hide(fragment2hide)
                transaction.commit()
                executePendingTransactions()
            }
        }
    }

    /**
     * Dropped silently when no tab is current.
     */
    fun onRequestToCurrentTab(r: UsersRequestInput, isRedirect: Boolean = false, isAuto: Boolean = false) {
        currentTab?.onRequest(r, isRedirect, isAuto)
    }

    /**
     * False when there is no current tab.
     */
    fun isCurrent(tid: String): Boolean = currentTab?.tid == tid

    fun currentTabScreenState(): TabViewState.State? = currentTab?.screenState

    fun getCurrentBrowserView(): BrowserWebView? = currentTab?.currentBrowserView

    fun saveTabCurrentStateWithPagePreview() = currentTab?.saveTabOnHide()

    private companion object {
        private const val CURRENT_TAB_TAG_KEY = "current_tab_tag"
    }
}
