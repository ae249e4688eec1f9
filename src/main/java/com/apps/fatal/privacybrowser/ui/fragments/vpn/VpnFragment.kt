/*
 * Shows a bottom sheet where the user connects or disconnects the VPN and sees the selected
 * server. Connection states from vpnUseCase.connectionStateFlow are pushed into the bounded
 * channel animatingQueue, and a second coroutine drains it on the main thread to restyle the
 * status text and the Lottie connect animation. The shared view model's currentServer fills the
 * server card, or an automatic card when it is null. The activity is held in portrait from
 * onCreate until onDestroyView restores sensor rotation.
 */
package com.apps.fatal.privacybrowser.ui.fragments.vpn

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.haptic
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FAnalyticsContext
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getFlagIconResId
import com.apps.fatal.privacybrowser.common.helper.VpnConnectorHelper
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnStart
import com.apps.fatal.privacybrowser.databinding.VpnLayoutBinding
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlevio.basevpn.state.ConnectionState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The framework recreates fragments through the no-argument constructor, and only the secondary
 * constructor sets onDismiss, so a recreated sheet has no dismiss callback.
 */
class VpnFragment() : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory
    /**
     * Scoped to the activity, so the same VpnViewModel instance is shared with other fragments of
     * that activity; the factory must be injected before first access.
     */
    private val viewModel: VpnViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    lateinit var binding: VpnLayoutBinding

    /**
     * The VPN_BOTTOM_SHEET source is reused for both tryConnect and the permission request in
     * connect().
     */
    private val analyticsContext: FAnalyticsContext by lazy {
        FirebaseEvents.getContext(AnalyticsEvent.Source.VPN_BOTTOM_SHEET)
    }

    private val vpnConnectorHelper by lazy {
        VpnConnectorHelper(this)
    }

    /**
     * Injection runs during construction, so viewModelFactory and vpnUseCase are set before any
     * lifecycle callback reads them.
     */
    init {
        appInjector.inject(this)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = VpnLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation starts immediately and keeps playing until a DISCONNECTED state reaches
        // styleBtnWithStatus; Medium is a placeholder until setupServerCard sets a level.
        animateConnectBtn()
        binding.vpnSignal.setLevel(VpnSignalLevelView.Level.Medium)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.close -> dismiss()
            }
            // Returning false reports the menu click as not consumed.
            false
        }
        serverBtn.setOnClickListener {
            Nav.MoreTab.openVpnLocation(this)
        }



        // If send is suspended because 10 states are already buffered, collectLatest cancels that
        // pending send when a newer state arrives, so the older state is dropped.
        lifecycle.launchAndRepeatOnStart(lifecycleScope, Dispatchers.Main) {
            vpnUseCase.connectionStateFlow.collectLatest {
                animatingQueue.send(it)
            }
        }
        // consumeEach cancels the channel when this loop ends, and the animatingQueue getter then
        // hands both sides a fresh channel.
        lifecycle.launchAndRepeatOnStart(lifecycleScope, Dispatchers.IO) {
            animatingQueue.consumeEach {
                withContext(Dispatchers.Main.immediate) {
                    styleBtnWithStatus(it)
                }
            }
        }


        // Launched on lifecycleScope rather than the view lifecycle, and every UI call is switched
        // to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.currentServer.collectLatest {
                withContext(Dispatchers.Main.immediate) {
                    if (it != null) {
                        setupServerCard(it)
                    } else {
                        setupAutomaticConnect()
                    }
                }
            }
        }
        // Captured by the click listener to debounce it; for example, clicks at 5000, 5800 and
        // 6100 ms give accepted, ignored (800 ≤ 1000) and accepted.
        var startTime = 0L
        connectBtn.setOnClickListener {
            if (vpnUseCase.isBusy() || (TIME_NOW - startTime) <= 1000L) {
              // nothing
            } else {
                startTime = TIME_NOW
                Timber.tag("animQueue").d("click")
                // Only exactly CONNECTED leads to disconnect; every other state tries connect(),
                // which returns early while the use case is busy.
                if (vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTED) {
                    FirebaseEvents.send(FEvent.VpnRequestDisconnect)
                    disconnect()
                } else {
                    FirebaseEvents.send(FEvent.VpnRequestConnect(AnalyticsEvent.Source.VPN_BOTTOM_SHEET))
                    connect()
                }
            }
        }
    }

    /**
     * Holds up to 10 states; every read checks whether the channel is closed for receiving and, if
     * so, replaces it with a new channel of the same capacity.
     */
    internal var animatingQueue = Channel<ConnectionState>(10)
        get() {
            if (field.isClosedForReceive) {
                field.cancel()
                field = Channel(10)
            }
            return field
        }
        private set

    private fun connect() {
        Timber.d("connect()")

        // Repeats the busy check so the guard also holds for callers other than the click
        // listener.
        if (vpnUseCase.isBusy()) {
            Timber.w("connect() called while busy")
            return
        }

        // Inside the callback, stateManuallyChanged is set so the next CONNECTED gives haptic
        // feedback, and CONNECTING is queued locally before connectVpn so the UI changes before
        // the flow reports it.
        vpnConnectorHelper.tryConnect(analyticsContext.source) {
            stateManuallyChanged = true
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                with(PermissionUtils) { this@VpnFragment.grantPermissionsVpn(analyticsContext, false, {
                    lifecycleScope.launch { animatingQueue.send(ConnectionState.CONNECTING) }
                    viewModel.connectVpn()
                }) }
                Timber.tag("animQueue").d("launch when ${vpnUseCase.connectionStateFlow.value}")
            }
        }
    }

    private fun disconnect() {
        Timber.d("disconnect()")
        viewModel.stopVpn()
    }

    /**
     * Each getter reads the lateinit binding, so using it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private val connectBtn: AppCompatImageView get() = binding.connectBtn
    private val connectLottie: LottieAnimationView get() = binding.connectBtnLottie
    private val connectionStateTxt: MaterialTextView get() = binding.vpnState
    private val countryImg: ShapeableImageView get() = binding.countryFlag
    private val serverName: MaterialTextView get() = binding.currentServerName
    private val serverBtn: MaterialCardView get() = binding.currentServer

    /**
     * Set only by a connect attempt and cleared right after the CONNECTED haptic, so automatic
     * reconnects stay silent.
     */
    private var stateManuallyChanged = false

    /**
     * DISCONNECTED stops the animation, CONNECTED starts it, the two transition states change only
     * the text and colour, and any other state is ignored.
     */
    internal fun styleBtnWithStatus(status: ConnectionState) {
        when (status) {
            ConnectionState.DISCONNECTED -> {
                connectionStateTxt.text = string(R.string.vpn_disconnected)
                stopAnimatingBtn()
                connectionStateTxt.setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_text_default))
            }

            ConnectionState.CONNECTING, ConnectionState.DISCONNECTING -> {
                connectionStateTxt.text = string(if (status == ConnectionState.CONNECTING) R.string.vpn_connecting else R.string.vpn_disconnecting)
                connectionStateTxt.setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_orange))
            }

            ConnectionState.CONNECTED -> {
                animateConnectBtn()
                connectionStateTxt.text = string(R.string.vpn_connected)
                connectionStateTxt.setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_green))
                if (stateManuallyChanged) {
                    // CONFIRM exists only from API 30; older devices pass null to haptic.
                    connectBtn.haptic(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM else null)
                    stateManuallyChanged = false
                }
            }

            else -> {}
        }
    }

    /**
     * load becomes -1 when getById returns null or has no load; only a positive load shows the TTL
     * text, but the signal level is always derived from load, including -1.
     */
    internal fun setupServerCard(s: VpnServerEntity) = lifecycleScope.launch(Dispatchers.Main.immediate) {
        countryImg.setImageResource(s.getFlagIconResId())
        serverName.text = s.title
        withContext(Dispatchers.IO) {
            val load = viewModel.getById(s.id)?.load ?: -1
            withContext(Dispatchers.Main.immediate) {
                if (load > 0) {
                    binding.currentServerPing.visible()
                    binding.currentServerPing.text =
                        getString(R.string.ttl_vpn, load.toString())
                } else {
                    binding.currentServerPing.gone()
                }
                binding.vpnSignal.visible()
                binding.vpnSignal.setLevel(VpnSignalLevelView.levelForTtl(load))
            }
        }
    }

    /**
     * Automatic mode hides both the ping text and the signal view, which setupServerCard makes
     * visible again.
     */
    internal fun setupAutomaticConnect() = lifecycleScope.launch(Dispatchers.Main.immediate) {
        countryImg.setImageDrawable(drawable(R.drawable.automatic_vpn))
        serverName.text = string(R.string.automatic)
        binding.currentServerPing.gone()
        binding.vpnSignal.gone()
    }

    private fun animateConnectBtn() {
        // The guard keeps a running animation from restarting; alpha 0 hides the static button so
        // the Lottie view shows in its place.
        if (!connectLottie.isAnimating) {
            connectBtn.alpha = 0f
            connectLottie.visible()
            connectLottie.playAnimation()
        }
    }

    private fun stopAnimatingBtn() {
        connectLottie.cancelAnimation()
        // Resetting progress makes the next playAnimation start from the first frame.
        connectLottie.progress = 0.0f
        connectBtn.alpha = 1f
        connectLottie.invisible()
    }

    private var onDismiss: (() -> Unit)? = null

    constructor(onDismiss: (() -> Unit)?) : this() {
        this.onDismiss = onDismiss
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super, while the dialog has not yet been torn down.
        this.onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Exceptions are swallowed, for example when binding was never set because no view was
        // created.
        try {
            connectLottie.cancelAnimation()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes the portrait lock set in onCreate.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        stopAnimatingBtn()
        super.onDestroyView()
    }
}
