/*
 * Declares an injectable view model with no dependencies or members of its own.
 */
package com.apps.fatal.privacybrowser.onboarding

import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(

) : BaseViewModel() {
}
