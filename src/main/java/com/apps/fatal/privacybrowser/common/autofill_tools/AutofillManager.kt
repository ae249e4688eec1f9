/*
 * Turns the web page bridge's credential events into save or fill offers for the activity. Each
 * collect method launches one IO coroutine through the activity's launchAndRepeatOnCreated; it
 * gathers tab, repository and setting state, then switches to Main to open a bottom sheet. The
 * companion flag isBottomSheetShowing is shared by both paths and keeps a second sheet from
 * opening while it is set. The fill path also turns the activity's password autofill on or off
 * depending on host match, current destination, form presence and settings.
 */
package com.apps.fatal.privacybrowser.common.autofill_tools

import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.AUTOFILL
import com.apps.fatal.common_domain.AUTO_SIGN_IN_SETTING
import com.apps.fatal.common_domain.SAVE_CREDENTIALS_SETTING
import com.apps.fatal.common_ui.BrowserJsBridge
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.privacybrowser.AppFeatures
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnCreated
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class AutofillManager(val activity: MainActivity) {

    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var autofillRepository: AutofillRepository

    /**
     * Kept so that a repeated call to a collect method cancels its earlier collector instead of
     * running two at once.
     */
    private var suggestJob: Job? = null
    private var saveJob: Job? = null

    companion object {
        /**
         * Lives in the companion, so every instance shares it; it is set before a sheet opens and
         * is cleared here only when opening the save sheet throws.
         */
        var isBottomSheetShowing = false

        private const val TAG = "AutofillManagerTag"
    }

    init {
        // Injection runs in init, so the repositories are ready before either collect method
        // starts.
        appInjector.inject(this)
    }

    fun collectJsBridgeSaveAuthFlow() {
        saveJob?.cancel()
        saveJob = activity.launchAndRepeatOnCreated(Dispatchers.IO) {
            // With collectLatest, a new save event cancels work still pending for an earlier one,
            // such as the repository check.
            BrowserJsBridge.getInstance().authSaveFlow.collectLatest {
                val tabId = it.first
                val authData = it.second
                // A null current view gives false, so the event is ignored just as one from a
                // background tab would be.
                val isFromCurrentTab = openedTabsManager.getCurrentTabBrowserView()?.id == tabId
                // Nullable result: null and true both allow the offer and false blocks it; only
                // true opens the sheet in update mode.
                val areCanBeUpdated = autofillRepository.areCredentialsCanUpdated(authData)
                // The "Save passwords" and "Autofill" switches gate the offer
                val isSavingAllowed = SAVE_CREDENTIALS_SETTING.getValue() == true && AUTOFILL.getValue() == true


                withContext(Dispatchers.Main) {
                    if (
                        isFromCurrentTab && areCanBeUpdated != false
                        && !isBottomSheetShowing
                        && !AppFeatures.credentialsManager.isDisabled
                        && isSavingAllowed
                    ) {
                        // Set before opening so that an event arriving meanwhile sees the flag and
                        // skips its own sheet.
                        isBottomSheetShowing = true
                        try {
                            Nav.MainTab.openSaveCredentialsBottomSheet(
                                activity,
                                authData,
                                areCanBeUpdated == true
                            )
                        } catch (e: Exception) {
                            // Cleared on failure, otherwise no later event could ever open a
                            // sheet.
                            isBottomSheetShowing = false
                            Timber.tag(TAG).e(e)
                        }
                    }
                }
            }
        }
    }

    fun collectJsBridgeSuggestAuthFlow() {
        suggestJob?.cancel()
        suggestJob = activity.launchAndRepeatOnCreated(Dispatchers.IO) {
            // Plain collect handles every suggest event in order, without dropping any.
            BrowserJsBridge.getInstance().authSuggestFlow.collect {
                    val tabId = it.first
                    val authData = it.second
                    // When dismissed is true, autofill is still enabled below but the fill sheet
                    // is not opened.
                    val dismissed = it.third

                    val isBottomSheetOpened =
                        activity.getCurrentFragmentId() is CredentialsAutofillBottomSheet
                    val isDialogClosed = !(isBottomSheetOpened)

                    val isHomeFragment = activity.isHomeTabOpened()
                    val isFromCurrentTab = openedTabsManager.getCurrentTabBrowserView()?.id == tabId

                    // A form counts as found when either the login or the password field was
                    // reported.
                    val foundForm = authData.login != null || authData.password != null

                    val currUrl =
                        openedTabsManager.getCurrentUrl()?.getHost()

                    Timber.tag("BrowserJsBridgeLog").d(
                        "host: ${authData.host}" +
                                "  currHost: $currUrl" +
                                ", isCurr: $isFromCurrentTab, isDialogClosed: $isDialogClosed, isHomeOpened: $isHomeFragment, foundForm: $foundForm, isShowingNow: $isBottomSheetShowing "
                    )

                    // if correct host
                    if (currUrl != authData.host) {
                        // Only the current tab's autofill state is changed, so events from other
                        // tabs leave the visible page alone.
                        if (isFromCurrentTab) {
                            activity.disableAutofillPasswords()
                        }
                        return@collect
                    }

                    // handle case when bottom sheet not showing and we not on other destination
                    if (isBottomSheetOpened || !isHomeFragment) {
                        if (isFromCurrentTab) {
                            activity.disableAutofillPasswords()
                        }
                        return@collect
                    }

                    // The host and destination checks above run first, so a mismatch from the
                    // current tab has already disabled autofill before this point.
                    if (!isFromCurrentTab) {
                        return@collect
                    } else if (!foundForm) {
                        activity.disableAutofillPasswords()
                        return@collect
                    } else if (AppFeatures.credentialsManager.isDisabled
                        // The "Auto sign-in" and "Autofill" switches gate the offer of saved logins
                        || AUTO_SIGN_IN_SETTING.getValue() != true || AUTOFILL.getValue() != true) {
                        activity.disableAutofillPasswords()
                        return@collect
                    }


                    // Looked up by the page's host; null means nothing is saved for it.
                    val getEncryptedAuth = autofillRepository.getCredentials(authData.host)

                    // Saved values are reused with the page's own field ids, so filling targets
                    // this page's inputs; a missing id becomes an empty string. With nothing
                    // saved, null is passed.
                    activity.enableAutofillPasswords(
                        getEncryptedAuth?.copy(
                            login = getEncryptedAuth.login?.copy(
                                id = authData.login?.id ?: "",
                            ),
                            password = getEncryptedAuth.password?.copy(
                                id = authData.password?.id ?: ""
                            )
                        )?.let {
                            listOf(it)
                        }
                    )
                    // show popup only if saved credentials were found
                    if (getEncryptedAuth == null) {
                        // Autofill has already been updated above, so only the popup is skipped
                        // here.
                        return@collect
                    }

                    withContext(Dispatchers.Main) {
                        if (!dismissed && !isBottomSheetShowing) {
                            isBottomSheetShowing = true
                            // The sheet gets the page's fields with the saved data merged in; a
                            // field the page did not report stays null even if a value is saved.
                            Nav.MainTab.openFillCredentialsBottomSheet(
                                activity,
                                authData.copy(
                                    login = authData.login?.copy(
                                        data = getEncryptedAuth.login?.data
                                    ),

                                    password = authData.password?.copy(
                                        data = getEncryptedAuth.password?.data
                                    )
                                )
                            )
                        }
                    }
                }
        }
    }
}
