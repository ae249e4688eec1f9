/*
 * Shows a bottom sheet that describes the security of the current tab's connection. Once the view
 * exists, it collects the connection-security flow from the injected tab manager and sets a
 * toolbar title and body text for each state. A secure connection gets a certificate summary built
 * from its SslCertInfo and the tab's host. An insecure one gets a fixed warning, and an undefined
 * state clears both.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.appName
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.SecureConnectionState
import com.apps.fatal.privacybrowser.common.SslCertInfo
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SslInfoBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class SecuritySslInfoBottomSheet : BottomSheetDialogFragment() {
    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory
    private val viewModel by activityViewModels<SecurityViewModel> { viewModelFactory }
    lateinit var binding: SslInfoBottomsheetBinding

    /**
     * Injection runs at construction, so the lateinit fields and the factory behind the lazy
     * activity-scoped view model are set before any lifecycle callback reads them.
     */
    init {
        appInjector.inject(this)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Stores the binding before onViewCreated and the collector use it; attachToRoot false
        // leaves attaching the view to the fragment framework.
        return SslInfoBottomsheetBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.run {
            // Only the close item dismisses, and the listener returns false for every item, close
            // included.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.close) {
                    dismiss()
                }
                false
            }
        }
        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier state when a new one arrives, so only
            // the newest state reaches the views.
            openedTabsManager.getCurrentConnectionSecurityFlow().collectLatest { config ->
                var title = ""
                val description = when (config) {
                    is SecureConnectionState.Secure -> {
                        title = string(R.string.connection_secure)

                        val sslInfo = config.sslInfo
                        // Reads the current tab's value once instead of observing it; if the tab,
                        // its URL or its host is missing, the unknown-host text is used.
                        val hostname = openedTabsManager.getCurrentTabLiveData().value?.url?.getHost()
                            ?: string(R.string.ssl_cert_unknown_host)

                        buildSslInfoDescription(sslInfo, hostname)
                    }

                    is SecureConnectionState.NotSecure -> {
                        title = string(R.string.connection_not_secure)
                        string(R.string.connection_is_not_secure_desc)
                    }

                    // An undefined or missing state leaves the title empty and the body null,
                    // which clears what an earlier state showed.
                    SecureConnectionState.NotDefined, null -> {
                        null
                    }
                }
                // View writes happen on the main dispatcher, whatever context the flow emits on.
                withContext(Dispatchers.Main) {
                    binding.toolbar.title = title
                    binding.body.text = description
                }
            }
        }
    }

    /**
     * Builds the SSL certificate description shown in the bottom sheet
     */
    internal fun buildSslInfoDescription(sslInfo: SslCertInfo, hostname: String): String {
        // Each missing certificate field falls back to its own unknown-value string, so the
        // description has no null slots.
        val issuer = sslInfo.certificateIssuer ?: string(R.string.ssl_cert_unknown_authority)
        val protocol = sslInfo.tlsVersion ?: string(R.string.ssl_cert_unknown_protocol)
        val cipher = sslInfo.cipherSuite ?: string(R.string.ssl_cert_unknown_cipher)

        // Derived from the cipher text after its fallback: for example,
        // "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" gives "ECDHE", because that branch is checked
        // before RSA.
        val keyExchange = extractKeyExchange(cipher)
            ?: string(R.string.ssl_cert_unknown_key_exchange)

        // Arguments are positional and must match the placeholder order in the description
        // resource; the last one is the application's name.
        return string(
            R.string.ssl_cert_info_description,
            issuer,
            hostname,
            protocol,
            cipher,
            keyExchange,
            BaseApplication.appContext.appName,
        )
    }

    /**
     * Extracts key exchange algorithm from cipher suite name
     * Example: "TLS_KYBER1024_ANON_WITH_AES_128_CBC_SHA256" → "KYBER"
     */
    fun extractKeyExchange(cipherSuite: String): String? {
        // Branches are tested top to bottom, case-insensitively, and the first substring match
        // wins; ECDHE precedes ECDH and DHE because "ECDHE" contains both. No match returns null.
        return when {
            cipherSuite.contains("HYBRID", ignoreCase = true) -> "HYBRID"
            cipherSuite.contains("KEM", ignoreCase = true) -> "KEM"
            cipherSuite.contains("SIKE", ignoreCase = true) -> "SIKE"
            cipherSuite.contains("KYBER", ignoreCase = true) -> "KYBER"
            cipherSuite.contains("X25519", ignoreCase = true) -> "X25519"
            cipherSuite.contains("X448", ignoreCase = true) -> "X448"
            cipherSuite.contains("ECDHE", ignoreCase = true) -> "ECDHE"
            cipherSuite.contains("ECDH", ignoreCase = true) -> "ECDH"
            cipherSuite.contains("DHE", ignoreCase = true) -> "DHE"
            cipherSuite.contains("DH", ignoreCase = true) -> "DH"
            cipherSuite.contains("RSA", ignoreCase = true) -> "RSA"
            cipherSuite.contains("PSK", ignoreCase = true) -> "PSK"
            cipherSuite.contains("DHE_PSK", ignoreCase = true) -> "DHE_PSK"
            cipherSuite.contains("ECDHE_PSK", ignoreCase = true) -> "ECDHE_PSK"
            cipherSuite.contains("KERBEROS", ignoreCase = true) -> "KERBEROS"
            cipherSuite.contains("SRP", ignoreCase = true) -> "SRP"
            cipherSuite.contains("anon", ignoreCase = true) -> "ANON"
            else -> null
        }
    }
}
