/*
 * Shows a screen that offers a default-chooser flow. The Accept button first runs the main
 * activity's back handler and then calls showDefaultChooser with the MAKE_DEFAULT_SCREEN source.
 * Cancel only runs the back handler. The view model is scoped to the activity, and injection runs
 * in the constructor so the factory is ready before provideViewModel needs it.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.MakeDefaultLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject

class MakeDefaultFragment : BaseFragment<SettingsViewModel, MakeDefaultLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * The binding comes from the viewBinding delegate in INFLATE mode instead of from a
     * getInflater override.
     */
    override val binding: MakeDefaultLayoutBinding by viewBinding(CreateMethod.INFLATE)

    init {
        // This runs at construction, so viewModelFactory is set well before provideViewModel reads
        // it.
        appInjector.inject(fragment = this)
    }

    /**
     * These getters read binding on every access, so they are only usable while the view exists.
     */
    private val contentContainer get() = binding.contentContainer
    private val title1View get() = binding.title1View
    private val acceptButton get() = binding.acceptBtn
    private val cancelButton get() = binding.cancelBtn

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() {
        return WindowInsetsHandler.ApplyWindowInsets.NEVER
    }

    override fun provideViewModel(): SettingsViewModel {
        // The provider is scoped to the activity, so every fragment that asks the same activity
        // gets the same SettingsViewModel instance.
        return ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(SettingsViewModel::class.java)
    }

    override fun onBaseCreateView(v: View): View {
        WindowInsetsHandler.applyInsets(view = contentContainer)
        return super.onBaseCreateView(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app name is formatted into the title string resource as its argument.
        title1View.text = getString(R.string.make_default_title_1, getString(R.string.app_name))

        // The throttled listener keeps rapid repeat taps from firing the back-and-chooser sequence
        // more than once.
        acceptButton.setThrottledOnClickListener {
            getMainActivity().apply {
                defaultBackHandler()
                showDefaultChooser(AnalyticsEvent.Source.MAKE_DEFAULT_SCREEN)
            }
        }

        cancelButton.setThrottledOnClickListener { defaultBackHandler() }
    }

}
