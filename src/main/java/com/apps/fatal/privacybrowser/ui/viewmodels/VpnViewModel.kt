/*
 * Holds the VPN server shown on a card and starts or stops the VPN through VpnUseCase. At creation
 * it fetches servers from remote when the cached list is empty and the VPN is off. It also copies
 * every non-null value of the use case's current VPN state into currentServer, both from a
 * collector and by one direct read. connectVpn uses currentServer first and falls back to the use
 * case's selected server, then to the first cached server.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VpnViewModel @Inject constructor(
    private val vpnUseCase: VpnUseCase
) : BaseViewModel() {

    /**
     * Created on first access, so init and the UI share one cached flow instance.
     */
    val serversFlow by lazy { vpnUseCase.getServersCachedFlow() }
    /**
     * Null until the VPN state or updateCurrentServer provides a server; while null, connectVpn
     * uses its fallbacks.
     */
    val currentServer = MutableStateFlow<VpnServerEntity?>(null)
    private var job: Job? = null

    init {
        // Load servers from remote when the cache is empty and the VPN is off
        viewModelScope.launch {
            if (serversFlow.first().isEmpty() && !vpnUseCase.isEnabled()) {
                vpnUseCase.getServersRemote(true)
            }
        }
        viewModelScope.launch {
            vpnUseCase.currentVpnStateFlow.collectLatest {
                getServerForCard()
            }
        }
        getServerForCard()

    }

    suspend fun getById(id: Int) = vpnUseCase.getServerById(id)

    fun connectVpn() = viewModelScope.launch(Dispatchers.IO) {
        currentServer.value?.let {
            Log.e(
                "vpnserversdump_perm", vpnUseCase.isPermissionGranted().toString()
            )
            Log.e("vpnserversdump", it.toString())
            vpnUseCase.connect(it)
        } ?: run {
            // If the selected server cannot be connected (false), the first cached server is
            // tried; with an empty cache nothing connects.
            if (!vpnUseCase.connectToCurrentlySelectedVpn()) connectToAny()
        }
    }


    private suspend fun connectToAny() {
        vpnUseCase.getServersCachedFlow().first().firstOrNull()?.let {
            vpnUseCase.connect(it)
        }
    }

    /**
     * Main.immediate updates currentServer without re-dispatch when called on the main thread,
     * before the use case is told.
     */
    fun updateCurrentServer(server: VpnServerEntity?) = viewModelScope.launch(Dispatchers.Main.immediate) {
        currentServer.value = server
        vpnUseCase.updateCurrentVpnServer(server)
    }

    fun stopVpn() = viewModelScope.launch(Dispatchers.IO) {
        vpnUseCase.stop()
    }

    private fun getServerForCard() = viewModelScope.launch(Dispatchers.IO) {
        // A null state is skipped, so currentServer keeps its last server instead of clearing.
        vpnUseCase.currentVpnStateFlow.value?.let {
            job?.cancel()
            currentServer.emit(it)
        }
    }

}
