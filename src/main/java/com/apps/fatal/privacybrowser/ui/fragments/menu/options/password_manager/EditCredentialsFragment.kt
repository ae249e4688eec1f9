/*
 * Shows the saved login and password for one host, lets the user edit them, and lets the user
 * delete them. The host comes from the "host" argument. onViewCreated asks the activity-scoped
 * view model to load that host's credentials. onCreate collects the view model's live data while
 * the fragment is started and fills the screen for each non-null entity. Save and the toolbar's
 * delete item both call the view model, then show a snackbar on the main activity and go back.
 * Insets are applied by hand: horizontal on the root, system bars and keyboard at the bottom of
 * the scroll container, and keyboard-driven padding on the overlay that holds the save button.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePaddingRelative
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.EditCredentialsLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.privacybrowser.ui.viewmodels.EditCredentialsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

class EditCredentialsFragment : BaseFragment<EditCredentialsViewModel, EditCredentialsLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: EditCredentialsLayoutBinding by viewBinding(CreateMethod.INFLATE)

    private val root: CoordinatorLayout get() = binding.root
    private val toolbar: MaterialToolbar get() = binding.toolbar
    private val scrollContainer: NestedScrollView get() = binding.scrollContainer
    private val headerIconView: ShapeableImageView get() = binding.headerIconView
    private val headerTitleView: MaterialTextView get() = binding.headerTitleView
    private val usernameInput: TextInputView get() = binding.usernameInput
    private val passwordInput: TextInputView get() = binding.passwordInput
    private val passwordDescView: MaterialTextView get() = binding.passwordDescView
    private val overlayContainer: FrameLayout get() = binding.overlayContainer
    private val saveButton: AppCompatButton get() = binding.saveBtn

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * Injection runs at construction, so viewModelFactory is set before provideViewModel reads it.
     */
    init { appInjector.inject(this) }

    override fun provideViewModel(): EditCredentialsViewModel {
        // The activity is the owner, so every fragment of this activity that asks for this class
        // gets the same instance. Data loaded earlier can still be in its live data.
        return ViewModelProvider(requireActivity(), viewModelFactory)[EditCredentialsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // collectLatest cancels a setUpScreen call that is still suspended in getFavicon when a
        // newer entity arrives. filterNotNull skips the live data's empty state.
        repeatOnStarted {
            viewModel.credentialsLiveData.asFlow()
                .filterNotNull()
                .collectLatest { setUpScreen(it) }
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        // Only the bottom inset is applied, so the content can scroll clear of the navigation bar
        // and the keyboard.
        WindowInsetsHandler.applyInsetsOnly(
            scrollContainer,
            WindowInsetsHandler.Type.systemBarsAndIme,
            bottom = true,
        )
        // The overlay's bottom padding follows the keyboard inset, which keeps the save button
        // above the keyboard.
        WindowInsetsHandler.applySmoothKeyboardHandling(overlayContainer, saveButton) { _, _, insets ->
            overlayContainer.updatePaddingRelative(bottom = insets.bottom)
        }
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar)
        initMenu()
        // If the host argument is missing, nothing is loaded and setUpScreen never runs. The form
        // and save button are hidden, and the toolbar stays so the user can still go back.
        arguments?.getString(ARG_HOST)?.let { viewModel.getCredentials(it) }
            ?: run {
                Timber.e("Host is null. This should not happen.")
                scrollContainer.gone()
                saveButton.gone()
            }
    }

    private fun initMenu() {
        toolbar.setMenu(R.menu.edit_credentials_menu) { item ->
            when (item.itemId) {
                R.id.delete -> {
                    deleteCredentials()
                    true
                }
                else -> false
            }
        }
    }

    private fun deleteCredentials() {
        Nav.Dialog.showConfirm(
            this,
            string(R.string.pass_removal),
            string(R.string.remove_credentials_desc, viewModel.credentialsLiveData.value?.host.orEmpty()),
            string(R.string.action_delete),
        ) {
            // This block runs only after the user confirms the dialog.
            viewModel.deleteCredentials()
            showDoneSnackbarAndLeave(string(R.string.data_removed))
        }
    }

    private suspend fun setUpScreen(credentials: JsAuthFormEntity) {
        // This call suspends. When it returns no bitmap, a large default favicon is shown instead.
        viewModel.getFavicon(credentials.host)
            ?.let { headerIconView.setImageBitmap(it) }
            ?: headerIconView.setDefaultRichFavicon(Icons.FaviconSize.LARGE)

        headerTitleView.text = credentials.host
        // A null login or password shows as an empty field.
        usernameInput.text = credentials.login?.data ?: ""
        passwordInput.text = credentials.password?.data ?: ""
        passwordDescView.text = getString(R.string.password_edit_desc, credentials.host)

        // The listener is replaced on each emission. It reads the fields when clicked, so any
        // edits the user made are what gets saved.
        saveButton.setThrottledOnClickListener {
            viewModel.saveCredentials(usernameInput.text, passwordInput.text)
            showDoneSnackbarAndLeave(string(R.string.changes_saved))
        }
    }

    private fun showDoneSnackbarAndLeave(message: String) {
        // The snackbar is shown on the activity, so it stays visible after this fragment is left.
        getMainActivity().showDoneSnackbar(message)
        defaultBackHandler()
    }

    companion object {
        /**
         * This is the argument key under which the caller passes the host string.
         */
        const val ARG_HOST = "host"
    }
}
