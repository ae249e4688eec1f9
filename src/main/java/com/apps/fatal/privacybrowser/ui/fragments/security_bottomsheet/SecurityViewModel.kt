/*
 * An empty view model that the bottom sheet shares at activity scope.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet

import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject

class SecurityViewModel @Inject constructor() : BaseViewModel()
