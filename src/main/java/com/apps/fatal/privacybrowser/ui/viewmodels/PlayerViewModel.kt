/*
 * Loads one playlist channel by id once the view model's params arrive, and exposes it as a state
 * flow that starts at null.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.PlaylistRepository
import com.apps.fatal.app_domain.repositories.entities.ChannelEntity
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.common_ui.mvvm.ViewModelParams
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlayerViewModel @Inject constructor(
    private val playlistRepository: PlaylistRepository
) : BaseViewModel() {

    private val mutableStateFlow = MutableStateFlow<ChannelEntity?>(null)
    val stateFlow: StateFlow<ChannelEntity?> get() = mutableStateFlow.asStateFlow()

    init {
        doOnParamsReady {
            // Params of any other type start no load.
            if (it is Params) loadChannel(it.id)
        }
    }

    /**
     * Runs the repository lookup on the IO dispatcher within viewModelScope.
     */
    private fun loadChannel(id: Int?) = viewModelScope.launch(Dispatchers.IO) {
        // A null id or a lookup returning null ends the coroutine and leaves the flow unchanged.
        val obj = playlistRepository.getById(id ?: return@launch) ?: return@launch
        mutableStateFlow.emit(obj)
    }

    data class Params(val id: Int?) : ViewModelParams()
}
