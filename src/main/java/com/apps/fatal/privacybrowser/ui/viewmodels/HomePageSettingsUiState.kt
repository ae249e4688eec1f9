/*
 * Immutable screen state for home page settings, which stay null until first loaded.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

data class HomePageSettingsUiState(val settings: HomePageSettings?) {

}
