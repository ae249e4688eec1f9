/*
 * Shows a bottom sheet of actions for the browser's current tab: a bookmark toggle, a desktop-mode
 * switch, copy link, share, refresh, find on page and pinning a home-screen shortcut. Every action
 * reads the current tab through OpenedTabsManager. Storage work goes through TabsRepository in
 * coroutines on an IO scope, and the UI updates switch back to the main dispatcher. After each add
 * or delete, setUpBookmarkBtn queries the repository again and rebuilds the bookmark button's
 * label, tint and click action.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.IconCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.FaviconEntity
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_domain.toByteArray
import com.apps.fatal.common_ui.extension.setIconTintColor
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.snackbar.showDoneSnackbar
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.data.models.url.getId
import com.apps.fatal.data.models.url.toUri
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BottomSheetShareBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The sheet holds no tab state of its own, so each action reads the tab that is current when it
 * runs.
 */
class ShareBottomSheetFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager
    @Inject
    lateinit var tabsRepository: TabsRepository

    // Failures of background work are silently ignored
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable -> })

    /**
     * Injection runs during construction, so both injected fields are set before onViewCreated
     * uses them.
     */
    init {
        appInjector.inject(this)
    }

    private val binding: BottomSheetShareBinding by viewBinding(CreateMethod.INFLATE)
    private val bookmarkBtn get() = binding.bookmarkBtn
    private val desktopSwitch get() = binding.desktopSwitch
    private val copyLinkBtn get() = binding.copyLinkBtn
    private val shareBtn get() = binding.shareBtn
    private val addToMainBtn get() = binding.addToMainBtn
    private val refreshBtn get() = binding.refreshBtn
    private val findOnPageBtn get() = binding.findOnPageBtn

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpBookmarkBtn()

        // The switch is set from the current tab before its listener is attached further down, so
        // this initial value does not call enableDesktopMode. With no current tab it shows off.
        desktopSwitch.isChecked = openedTabsManager.getCurrentTabBrowserView()?.isInDesktopMode() ?: false

        copyLinkBtn.setThrottledOnClickListener {
            copyToClipboard()
            dismiss()
        }

        refreshBtn.setThrottledOnClickListener {
            openedTabsManager.getCurrentTabBrowserView()?.reload()
            dismiss()
        }

        findOnPageBtn.setThrottledOnClickListener {
            browserActivity.enableFindOnPage()
            dismiss()
        }

        (listOf(shareBtn, copyLinkBtn, refreshBtn)).forEach {
            // A label that contains a space may wrap onto two lines, and a single word stays on
            // one; for example "Copy link" gets maxLines 2.
            it.maxLines = if (" " in it.text) 2 else 1
        }

        shareBtn.setThrottledOnClickListener {
            // Sharing happens only when there is a current URL and it converts to a Url. The sheet
            // is dismissed in either case.
            openedTabsManager.getCurrentUrl()?.let { url ->
                url.toUrl()?.let {
                    ShareUtil.shareText(this@ShareBottomSheetFragment, it)
                }
            }
            dismiss()
        }

        addToMainBtn.setThrottledOnClickListener {
            context?.let { context ->
                try {
                    val currentUrl = openedTabsManager.getCurrentUrl()
                    // If the tab or its title is missing, this fixed text becomes the shortcut
                    // label.
                    val title = openedTabsManager.getCurrentTabLiveData().value?.title ?: "Link - Jet Browser"
                    // With no current URL nothing is pinned, and the dismiss below still runs.
                    currentUrl?.let { jetUrl ->
                        getFaviconEntity(jetUrl.getHost()) { faviconEntity ->
                            val icon = IconCompat.createWithBitmap(
                                Icons.faviconOrDefaultSimpleBitmap(context, faviconEntity?.favicon)
                            )

                            // The shortcut code runs inside that coroutine. Exceptions thrown
                            // there go to the scope's empty handler, not to the catch below.
                            val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
                            if (shortcutManager.isRequestPinShortcutSupported) {
                                // The shortcut id comes from the URL, so pinning the same URL
                                // again reuses the same id.
                                val id = jetUrl.getId()
                                val pinShortcutInfo = ShortcutInfo.Builder(context, id)
                                    .setShortLabel(title)
                                    .setLongLabel(title)
                                    .setIntent(Intent(Intent.ACTION_VIEW, jetUrl.toUri()))
                                    .setIcon(icon.toIcon(context))
                                    .build()

                                // This result intent is wrapped in an immutable broadcast
                                // PendingIntent with request code 0. Its sender is handed to
                                // requestPinShortcut as the callback for the pin request.
                                val intent = shortcutManager.createShortcutResultIntent(pinShortcutInfo)
                                shortcutManager.requestPinShortcut(
                                    pinShortcutInfo,
                                    PendingIntent.getBroadcast(
                                        context, 0, intent, PendingIntent.FLAG_IMMUTABLE
                                    ).intentSender
                                )
                            }
                            dismiss()
                        }
                    }
                    // This runs right after the lookup is launched and does not wait for it.
                    dismiss()
                } catch (e: Exception) {
                    Timber.e(e, "Add to home screen FAILED")
                    dismiss()
                }
            }
        }

        // Each toggle applies the new desktop-mode state to the current tab's view. Nothing
        // happens if there is no tab.
        desktopSwitch.setOnCheckedChangeListener { _, checked ->
            val browserView = openedTabsManager.getCurrentTabBrowserView()
            browserView?.enableDesktopMode(checked)
        }
    }

    private fun copyToClipboard() {
        val context = requireContext()
        openedTabsManager.copyUrlToClipboard(context)
    }

    /**
     * Returns the launched Job. If the current tab has no URL, the button keeps its layout
     * defaults and gets no click action.
     */
    private fun setUpBookmarkBtn() = scope.launch {
        val uriState = openedTabsManager.getCurrentTabLiveData().value?.url ?: return@launch
        val tabEntity = tabsRepository.getBookmarkByUrl(uriState.toUrl())

        withContext(Dispatchers.Main) {
            // An existing bookmark for this URL turns the button into "delete", with the activated
            // tint. Otherwise it becomes "add" with the normal tint.
            if (tabEntity != null) {
                bookmarkBtn.text = string(R.string.delete_bookmark)
                bookmarkBtn.setIconTintColor(R.color.share_menu_item_icon_activated)
                bookmarkBtn.setOnClickListener {
                    deleteBookmark()
                }
            } else {
                bookmarkBtn.text = string(R.string.add_bookmark)
                bookmarkBtn.setIconTintColor(R.color.share_menu_item_icon)
                bookmarkBtn.setOnClickListener {
                    addBookmark()
                }
            }
        }
    }

    private fun deleteBookmark() {
        scope.launch(Dispatchers.IO) {
            // The URL is read again when the delete runs, not when the button was set up.
            val currentUrl = openedTabsManager.getCurrentUrl() ?: return@launch
            tabsRepository.deleteBookmarkByUrl(currentUrl.toUrl())
            withContext(Dispatchers.Main) {
                // The button is rebuilt from a new repository query, so it shows "add" again once
                // the delete has succeeded.
                setUpBookmarkBtn()
                showLocalMessage(R.string.bookmark_removed)
            }
        }
    }

    private fun addBookmark() {
        // The tab and its favicon bitmap are read on the calling thread, before the IO coroutine
        // starts.
        val tabEntity = openedTabsManager.getCurrentTabLiveData().value
        val bitmap = openedTabsManager.getCurrentTabBrowserView()?.favicon

        tabEntity?.url?.let { stateUri ->
            scope.launch(Dispatchers.IO) {
                val url = stateUri.toUrl()
                val oldTab = tabsRepository.getBookmarkByUrl(url)
                // An insert happens only when no bookmark exists for this URL, so a repeated tap
                // adds no duplicate. The confirmation message is shown in both cases.
                if (oldTab == null) {
                    val newTabEntity = TabEntity(
                        url = stateUri,
                        favicon = bitmap?.toByteArray(),
                        title = tabEntity.title,
                        createdAt = Date().time
                    )
                    tabsRepository.insertBookmark(null, newTabEntity)
                }
                withContext(Dispatchers.Main) {
                    setUpBookmarkBtn()
                    showLocalMessage(R.string.added_bookmark)
                }
            }
        }
    }

    /**
     * Calls onEnd from inside the IO coroutine and only when host is not null. A null
     * FaviconEntity is passed through, and the caller turns it into the default icon.
     */
    private fun getFaviconEntity(host: String?, onEnd: (faviconEntity: FaviconEntity?) -> Unit) = scope.launch {
        host?.let {
            val faviconEntity = tabsRepository.getFaviconByHost(host)
            onEnd(faviconEntity)
        }
    }

    private fun showLocalMessage(@StringRes messageResId: Int) {
        // Does nothing once the view is gone, for example after the sheet has been dismissed.
        view?.showDoneSnackbar(string(messageResId))
    }
}
