/*
 * Feedback form with subject, email and message fields, where every text change rechecks whether
 * the send button should be enabled. The button is enabled only while all three fields validate.
 * Sending passes the three texts to the activity-scoped SettingsViewModel, then clears the fields,
 * hides the keyboard and shows a confirmation bottom sheet. Dismissing that sheet calls back
 * through FeedbackSentBottomSheet.Host, which runs the default back handling.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setLongThrottledOnClickListener
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.FeedbackLayoutBinding
import com.apps.fatal.privacybrowser.ui.bottomsheet.FeedbackSentBottomSheet
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import timber.log.Timber

class FeedbackFragment : BaseFragment<SettingsViewModel, FeedbackLayoutBinding>(), FeedbackSentBottomSheet.Host {
    override val binding: FeedbackLayoutBinding by viewBinding<FeedbackLayoutBinding>(CreateMethod.INFLATE)
    /**
     * Filled by appInjector.inject in the init block, so it is set before provideViewModel reads
     * it.
     */
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Base insets handling is turned off because onBaseCreateView applies its own insets.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    private val root: CoordinatorLayout
        get() = binding.root

    private val toolbar: MaterialToolbar
        get() = binding.toolbar

    private val contentContainer: ConstraintLayout
        get() = binding.contentContainer

    private val subjectInput: TextInputView
        get() = binding.subjectInput

    private val emailInput: TextInputView
        get() = binding.emailInput

    private val messageInput: TextInputView
        get() = binding.messageInput

    private val sendButton: AppCompatButton
        get() = binding.sendBtn

    /**
     * Rebuilt from the binding views on each read.
     */
    private val inputs: List<TextInputView>
        get() = listOf(subjectInput, emailInput, messageInput)

    init {
        appInjector.inject(this)
    }

    /**
     * Scoped to the activity, so this fragment gets the same SettingsViewModel instance as
     * anything else that requests it from this activity.
     */
    override fun provideViewModel() = ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        // The root takes horizontal insets, while the content container takes only the bottom
        // inset from system bars and the keyboard.
        WindowInsetsHandler.applyInsetsOnly(contentContainer, WindowInsetsHandler.Type.systemBarsAndIme, bottom = true)
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar)

        subjectInput.setOnTextChangedListener { anyTextChanged() }
        emailInput.setOnTextChangedListener { anyTextChanged() }
        messageInput.setOnTextChangedListener { anyTextChanged() }
        sendButton.setLongThrottledOnClickListener { sendFeedback() }

        // The initial check disables send while the fields start empty or invalid.
        checkIfDisabled()
    }

    private fun anyTextChanged() {
        checkIfDisabled()
    }

    private fun sendFeedback() {
        Timber.v("sendFeedback()")
        val subject = subjectInput.text
        val email = emailInput.text
        val message = messageInput.text
        // The confirmation is shown right after this call, without waiting for any result from the
        // view model.
        viewModel.sendFeedback(subject, email, message)
        showFeedbackSent()
    }

    private fun showFeedbackSent() {
        // Fields are emptied and unfocused so the form is blank behind the confirmation sheet.
        inputs.forEach {
            it.text = ""
            it.clearFocus()
        }
        hideKeyboard()
        FeedbackSentBottomSheet.show(this)
    }

    /**
     * Called once the confirmation sheet is dismissed.
     */
    override fun onFeedbackSentDismissed() {
        Timber.v("onFeedbackSentDismissed()")
        defaultBackHandler()
    }

    private fun checkIfDisabled() {
        val isValid = isSubjectValid() && isEmailValid() && isMessageValid()
        sendButton.isEnabled = isValid
    }

    /**
     * Default arguments read the current field text at call time, so checkIfDisabled can call
     * these without arguments.
     */
    private fun isSubjectValid(subject: String = subjectInput.text) = subject.isNotEmpty()
    private fun isEmailValid(email: String = emailInput.text) = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    private fun isMessageValid(message: String = messageInput.text) = message.isNotEmpty()
}
