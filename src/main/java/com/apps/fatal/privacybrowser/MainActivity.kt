package com.apps.fatal.privacybrowser

import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseSavedStateViewModelFactory
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.common.helper.DefaultBrowserChooserHelper
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarViewModel
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    companion object {
        private const val BOTTOM_BAR_APPEAR_DURATION_MS = 100L
        private const val TAG = "MainActivity"

        /**
         * Inside this class, a bare Timber call logs under TAG and not the default tag.
         */
        private val Timber: Timber.Tree
            get() = timber.log.Timber.tag(TAG)

        /**
         * Uses the receiver string as the tag, for example "Tabs".Timber.d(...) logs under "Tabs".
         */
        private val String.Timber: Timber.Tree
            get() = timber.log.Timber.tag(this)
    }

    private var afterPermissionGranted: (() -> Unit)? = null
    private lateinit var allPasswordsBtn: MaterialButton
    private lateinit var bottomBar: BottomAppBar
    lateinit var bottomNavBar: BrowserNavBar
    private var currentFragmentContainer: BaseTabContainer<*, *>? = null
    private var currentFragmentManager: FragmentManager? = null
    private lateinit var mainContainer: View
    private lateinit var passwordsBar: ConstraintLayout
    private lateinit var passwordsBtn: AppCompatImageButton
    private lateinit var passwordsGroup: Group
    private lateinit var passwordsList: RecyclerView
    private lateinit var searchBar: TextView
    private lateinit var searchCard: MaterialCardView
    private lateinit var searchHeader: ConstraintLayout
    private lateinit var searchOnPageBar: ConstraintLayout
    private lateinit var searchOnPageClearBtn: ImageButton
    private lateinit var searchOnPageClose: ImageButton
    private lateinit var searchOnPageCounterView: AppCompatTextView
    private lateinit var searchOnPageDown: ImageButton
    private lateinit var searchOnPageInput: TextInputEditText
    private lateinit var searchOnPageUp: ImageButton
    private lateinit var secureIcon: ImageView
    private lateinit var vpnBtn: ImageView

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    @Inject
    lateinit var savedStateViewModelFactory: BaseSavedStateViewModelFactory

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    @Inject
    lateinit var vpnRepository: VpnRepository

    /**
     * Injection runs during construction, so the factories are set before the viewModels delegates
     * below first read them.
     */
    init {
        appInjector.inject(this)
    }

    val viewModel: MainViewModel by viewModels {
        savedStateViewModelFactory
    }

    private val bottomAppBarViewModel: BottomAppBarViewModel by viewModels {
        viewModelFactory
    }

    private val passwordsAdapter = CommonRecyclerAdapter.Simple()
    private val autofillManager: AutofillManager by lazy { AutofillManager(this) }
    private var currentScreenFragment: BaseFragment<*, *>? = null
    private val defaultBrowserChooser by lazy { DefaultBrowserChooserHelper(this) }

    val mainScript by lazy {
        if (resources != null) {
            val inputStream: InputStream? =
                resources.openRawResource(com.apps.fatal.common_ui.R.raw.main_script)
            if (inputStream != null) {
                val b = ByteArray(inputStream.available())
                inputStream.read(b)
                return@lazy String(b)
            }
        }
        return@lazy ""
    }
    /**
     * Both resuming and detaching a fragment can change which screen is on top, so each recomputes
     * the current fragment.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            onCurrentFragmentChanged(false)
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            onCurrentFragmentChanged(false)
        }
    }
    private lateinit var progressBar: LinearProgressIndicator
    private var progressPostAnimationJob: Job? = null

    private enum class ActivityJob {
        CurrentTabObserver,
        CurrentUrlObserver,
        CurrentUrlSecurityStateObserver

    }
    /**
     * Each running job is paired with its ActivityJob kind, so observers of one kind can be found
     * and cancelled together.
     */
    private val jobs = mutableSetOf<Pair<ActivityJob, Job>>()

    /**
     * registerForActivityResult must run before the activity is started, which this field
     * initializer ensures.
     */
    private var showNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (isHasPermission()) {
                // The stored action is cleared before it runs, so it runs at most once. A denial
                // also drops it, so a later grant will not replay it.
                afterPermissionGranted?.let {
                    afterPermissionGranted = null
                    it()
                }
            } else {
                afterPermissionGranted = null
            }
        }

    private val INTENT_FALLBACK_URL = "browser_fallback_url"

    override fun onTouchEvent(fromY: Float, toY: Float, e: MotionEvent){
        // Only the target Y is passed on, truncated to an Int.
        getOnScrollCall()?.onScrollChanged(toY.toInt(), e)
    }

    private fun disableTabButtons() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.DISABLED)
    }

    override fun setNavBarHomeTabState() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.HOME_TAB)
    }

    override fun setNavBarBrowserTabState() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.BROWSER_TAB)
    }

    override fun resetProgress() {
        // The bar is reset to 0 without animation, so the next load starts from empty and does not
        // slide back down.
        progressBar.gone()
        progressBar.setProgressCompat(0, false)
    }

    /**
     * Progress is shown only for the current tab; updates from other tabs are ignored. Values up
     * to 50 are drawn as 50 (for example, 20 shows 50), so the bar never looks emptier than half
     * while loading. At 100 the bar animates to full, then hides and resets after 300 ms.
     */
    override fun setProgressValue(progress: Int, tid: String) {
        if (tid == openedTabsManager.currentTabLiveData.value?.id) {
            progressBar.visible()
            if (progressBar.visibility == View.VISIBLE && progress > 50) {
                if(progress == 100){
                    progressBar.setProgressCompat(progress, true)
                    // Cancels any reset still pending, so only one delayed reset is ever scheduled
                    // and an earlier one cannot hide the bar partway through a newer load.
                    progressPostAnimationJob?.cancel()
                    progressPostAnimationJob = lifecycleScope.postDelayed(
                        300, Dispatchers.Main
                    ) {
                        resetProgress()
                    }
                } else {
                    progressBar.setProgressCompat(progress, true)
                }
            } else {
                progressBar.setProgressCompat(50, true)
            }
        }
    }

    private fun openVpn() {
        Nav.MoreTab.openVpn(
            activity = this
        )
    }

}
