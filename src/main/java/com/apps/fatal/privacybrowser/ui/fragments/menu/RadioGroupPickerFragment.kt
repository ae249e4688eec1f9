/*
 * Picker screen that draws one radio button for each (value, label) pair passed in the arguments
 * and checks the button whose value equals the preselected value. When the user picks a button,
 * its value is reported through setResult under the caller-given result key. The caller controls
 * everything through the companion keys. With CLOSE_ON_CHANGE set, a pick also triggers back
 * navigation on the main activity.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_ui.databinding.CustomRadioButtonBinding
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.RadioGroupFragmentBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.radiobutton.MaterialRadioButton
import javax.inject.Inject

class RadioGroupPickerFragment : BaseFragment<SettingsViewModel, RadioGroupFragmentBinding>() {
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory
    private lateinit var btnsData: List<Pair<String, String>>
    private lateinit var defaultVal: String
    override val applyWindowInsets = WindowInsetsHandler.ApplyWindowInsets.NEVER
    private val group: RadioGroup get() = binding.radiogroup

    /**
     * Injection happens here, just before viewModelFactory is read; unlike the feedback screen,
     * this view model is scoped to the fragment itself.
     */
    override fun provideViewModel(): SettingsViewModel {
        appInjector.inject(this)
        return ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun getInflater(
        inflater: LayoutInflater,
        vg: ViewGroup?,
        attach: Boolean
    ) = RadioGroupFragmentBinding.inflate(inflater, vg, attach)

    override fun onBaseCreateView(view: View): View {
        setActionBar(binding.toolbar, arguments?.getString(APPBAR_TITLE_KEY) ?: "")
        // Removes any existing children so the group holds only the buttons built below.
        group.removeAllViews()
        // Must be set before resolveBtns runs, because each pair's value is compared against it; a
        // missing argument becomes an empty string.
        defaultVal = arguments?.getString(RADIO_PICKED_KEY) ?: ""
        Log.e("USER_ID", BaseApplication.userId)
        resolveBtns(group).forEach { binding ->
            group.addView(binding.root)
            // group.check records the preselected button as the group's checked one. It runs
            // before the listener is attached, so the initial choice produces no result.
            if (binding.materialRadioButton.isChecked)
                group.check(binding.materialRadioButton.id)
        }
        val resultKey = arguments?.getString(RESULT_KEY) ?: ""
        group.setOnCheckedChangeListener { _, checkedId ->
            val button = group.findViewById<MaterialRadioButton>(checkedId)
            var timeout: String? = null
            // Maps the checked label back to its value by comparing the button text with each
            // pair's label. The first match wins, and no match leaves timeout null. For example,
            // with pairs ("30", "30 sec") and ("60", "1 min"), tapping "1 min" yields "60".
            for (it in btnsData) {
                if (it.second == button.text) {
                    timeout = it.first
                    break
                }
            }
            setResult(resultKey, timeout)
            if (arguments?.getBoolean(CLOSE_ON_CHANGE, false) == true) {
                getMainActivity().onBackPressed()
            }
            Log.e("sdasd", timeout.toString())
        }
        return super.onBaseCreateView(view)
    }

    // Builds one radio button per (value, label) pair; the one matching defaultVal starts checked
    private fun resolveBtns(rg: RadioGroup): List<CustomRadioButtonBinding> {
        // A missing argument or one that is not an array gives an empty list, so no buttons are
        // drawn; btnsData is kept for the listener's label lookup.
        btnsData =
            (arguments?.getSerializable(RADIO_LIST_KEY) as? Array<Pair<String, String>>)?.toList()
                ?: emptyList()
        return btnsData.map {
            rg.createButton(it.second).apply { materialRadioButton.isChecked = it.first == defaultVal }
        }
    }

    /**
     * Argument keys the caller puts in the bundle. RADIO_LIST_KEY holds a serializable array of
     * (value, label) pairs, and missing string keys fall back to empty strings.
     */
    companion object {
        const val APPBAR_TITLE_KEY = "appbarTitle_"
        const val RADIO_PICKED_KEY = "radioBtnPicked_"
        const val RESULT_KEY = "resKey_"
        const val RADIO_LIST_KEY = "radioBtnsList_"
        const val CLOSE_ON_CHANGE = "clOnCH_"
    }
}
