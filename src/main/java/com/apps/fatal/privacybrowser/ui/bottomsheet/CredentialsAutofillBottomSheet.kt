/*
 * Shows a bottom sheet that either offers to save or update credentials taken from a page's login
 * form, or offers to fill stored credentials into the current tab. show() puts the form data and
 * mode into the arguments, and onViewCreated reads them back and picks one of two layouts. Each
 * layout loads the site's favicon asynchronously. Every way the sheet closes clears
 * AutofillManager.isBottomSheetShowing, so the shared flag is reset however it ends.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.putEnum
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import com.apps.fatal.privacybrowser.common.getMainActivityIfAttached
import com.apps.fatal.privacybrowser.databinding.BottomSheetCredentialsBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class CredentialsAutofillBottomSheet : BottomSheetDialogFragment() {

    /**
     * The delegate inflates the layout itself, which is why onCreateView only returns
     * binding.root.
     */
    private val binding by viewBinding<BottomSheetCredentialsBinding>(CreateMethod.INFLATE)

    init {
        appInjector.inject(this)
    }

    @Inject lateinit var autofillRepository: AutofillRepository
    @Inject lateinit var openedTabsManager: OpenedTabsManager
    @Inject lateinit var tabsRepository: TabsRepository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A null arguments bundle skips setup entirely and does not dismiss the sheet.
            arguments?.let { args ->
                val data = (if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(ARG_DATA, JsAuthFormEntity::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<JsAuthFormEntity>(ARG_DATA)
                }) ?: throw IllegalArgumentException("No data provided")

                // The mode is read back as a string and mapped with Mode.valueOf. A missing or
                // unknown name throws, so both cases end in the catch.
                val mode = args.getString(ARG_MODE)?.let(Mode::valueOf)
                    ?: throw IllegalArgumentException("No mode provided")

                when (mode) {
                    Mode.ADD -> setUpForSave(data, isUpdate = false)
                    Mode.UPDATE -> setUpForSave(data, isUpdate = true)
                    Mode.FILL -> setUpForFill(data)
                }
            }
        } catch (t: Throwable) {
            // Any setup failure is logged and the sheet closes. Posting defers the dismissal until
            // after onViewCreated returns, and the state-loss variant does not throw if the state
            // was already saved.
            Timber.e(t, "Failed to set up credentials autofill bottom sheet")
            view.post {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * isUpdate changes only the title, the button label and the snackbar text. The host, the
     * optional login and a masked password are shown the same way in both cases.
     */
    private fun setUpForSave(data: JsAuthFormEntity, isUpdate: Boolean) = binding.apply {
        val title = getString(
            if (isUpdate) R.string.update_credential_bottom_sheet_title
            else R.string.save_credential_bottom_sheet_title
        )

        saveStateGroup.visible()
        fillStateGroup.gone()

        setFavicon(this, data.host)

        titleView.text = title
        descView.text = data.host

        // also returns null for a null receiver, so a missing login or missing login data falls
        // through to hiding the view.
        data.login?.data?.also {
            loginView.visible()
            loginView.text = it
        } ?: loginView.gone()

        data.password?.data?.also {
            // The mask length is capped: an 8-character password shows 8 stars, a 40-character one
            // shows 15, and an empty one leaves the view visible with no text.
            val displayLength = minOf(15, it.length)
            passwordView.visible()
            passwordView.text = "*".repeat(displayLength)
        } ?: passwordView.gone()

        saveBtn.text = getString(
            if (isUpdate) R.string.update_password
            else R.string.save_password
        )
        saveBtn.setThrottledOnClickListener {
            // Saves under the page host. The confirmation appears only when the fragment is still
            // attached to the main activity, and the sheet closes in both cases.
            autofillRepository.saveCredentials(data.host, data)
            getMainActivityIfAttached()?.showDoneSnackbar(
                getString(if (isUpdate) R.string.password_updated else R.string.password_saved)
            )
            dismiss()
        }

        cancelBtn.setThrottledOnClickListener {
            dismiss()
        }
    }

    private fun setUpForFill(data: JsAuthFormEntity) = binding.apply {
        // A missing login becomes an empty string, which selects the button label that names no
        // login.
        val userInput = data.login?.data.orEmpty()

        saveStateGroup.gone()
        fillStateGroup.visible()

        setFavicon(this, data.host)

        titleView.text = getString(R.string.sign_in)
        descView.text = getString(R.string.use_password_for, data.host)

        useBtn.text = if (userInput.isEmpty()) {
            getString(R.string.use_credentials_without_login)
        } else {
            getString(R.string.use_credentials_with_login, userInput)
        }
        useBtn.setThrottledOnClickListener {
            // The flag is cleared before the fields are inserted, and the dismissal callbacks
            // clear it again.
            AutofillManager.isBottomSheetShowing = false
            // With no current tab view nothing is inserted, but the sheet still closes.
            openedTabsManager.getCurrentTabBrowserView()?.insertAuthFields(data.login, data.password)
            dismiss()
        }
        keyboardBtn.setThrottledOnClickListener {
            // Passes the login field's id, or null when the form has no login, to the current
            // tab's browser view.
            openedTabsManager.getCurrentTabBrowserView()?.focusAuthLoginField(data.login?.id)
            dismiss()
        }

        // The "Passwords" button is never offered in the fill state.
        fillStateGroup.removeView(passwordsBtn)
        // Taking it out of fillStateGroup means the group's visibility no longer applies to it, so
        // it can stay hidden on its own.
        passwordsBtn.gone()
    }

    /**
     * Runs on the main dispatcher in the fragment's lifecycleScope, starting at once when already
     * on the main thread. A missing favicon, or one that gives no bitmap, falls back to the
     * default extra-large icon.
     */
    private fun setFavicon(
        binding: BottomSheetCredentialsBinding,
        host: String
    ): Job = lifecycleScope.launch(Dispatchers.Main.immediate) {
        val favicon = tabsRepository.getFaviconByHost(host)

        val bitmap = favicon?.getFaviconBitmap()

        if (bitmap != null) {
            binding.iconView.setImageBitmap(bitmap)
        } else {
            binding.iconView.setDefaultRichFavicon(Icons.FaviconSize.XLARGE)
        }
    }

    /**
     * onDestroy, onDestroyView, onDetach and onDismiss each clear the shared flag, so it is reset
     * whichever of them runs.
     */
    override fun onDestroy() {
        AutofillManager.isBottomSheetShowing = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        AutofillManager.isBottomSheetShowing = false
        super.onDestroyView()
    }

    override fun onDetach() {
        AutofillManager.isBottomSheetShowing = false
        super.onDetach()
    }

    /**
     * Runs on every dismissal, including after a save or a fill, and tells the current tab, if
     * there is one, that the suggestion closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AutofillManager.isBottomSheetShowing = false
        openedTabsManager.getCurrentTabBrowserView()?.authSuggestDismissed()
        super.onDismiss(dialog)
    }

    enum class Mode { ADD, UPDATE, FILL }

    companion object {
        private const val ARG_DATA = "data"
        private const val ARG_MODE = "mode"
        private const val FRAGMENT_TAG = "credentials"

        /**
         * Creates a new sheet on each call, with data and mode in its arguments. onViewCreated
         * requires both keys.
         */
        fun show(fragmentManager: FragmentManager, mode: Mode, data: JsAuthFormEntity) {
            CredentialsAutofillBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA, data)
                    putEnum(ARG_MODE, mode)
                }
            }.show(fragmentManager, FRAGMENT_TAG)
        }
    }
}
