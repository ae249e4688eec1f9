/*
 * Passes a playlist filter from the pager screen to the playlist repository.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.PlaylistRepository
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainPagerViewModel @Inject constructor(
    private val playlistRepository: PlaylistRepository,
) : BaseViewModel() {
    /**
     * Runs on the IO dispatcher in viewModelScope, so the call is cancelled with the view model;
     * the returned Job lets callers wait or cancel.
     */
    fun setFilter(filter: String?): Job = viewModelScope.launch(Dispatchers.IO) {
        playlistRepository.setFilter(filter)
    }
}
