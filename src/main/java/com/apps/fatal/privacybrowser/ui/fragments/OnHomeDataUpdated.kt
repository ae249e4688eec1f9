/*
 * Forwards updated home tab data straight to the fragment's view model.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabData

private fun TabFragment.onHomeDataUpdated(newData: HomeTabData) {
    viewModel.homeDataUpdated(newData)
}
