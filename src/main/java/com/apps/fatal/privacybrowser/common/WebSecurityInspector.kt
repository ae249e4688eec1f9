/*
 * Tracks connection security per URL and exposes it as StateFlows of SecureConnectionState, keyed
 * by the URL string (a null JetUrl uses the empty-string key). Each entry holds a MutableStateFlow
 * of internal flags, which is mapped eagerly in the given scope into the public state.
 * updateSslCertInfoFromUrl makes an OkHttp request on Dispatchers.IO and stores the certificate
 * details it finds. notifySslError forces NotSecure, reset clears the flags, and remove drops the
 * entry so that a later lookup builds a fresh flow.
 */
package com.apps.fatal.privacybrowser.common

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.data.models.url.isValidUrl
import com.apps.fatal.data.models.url.toUrl
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class WebSecurityInspector(private val scope: CoroutineScope) {

    /**
     * One Entry per URL string, reused by every lookup, so all collectors for a URL share a single
     * flow.
     */
    private val entries: MutableMap<String, Entry> = mutableMapOf()

    fun getConnectionSecurityStateFlow(jetUrl: JetUrl?): StateFlow<SecureConnectionState> {
        val url = jetUrl?.toUrl() ?: ""
        return getOrCreateEntry(url).state
    }

    fun reset(jetUrl: JetUrl?) {
        val url = jetUrl?.toUrl() ?: ""
        // Only clears an existing entry and never creates one for an unknown URL.
        entries[url]?.flags?.value = InternalState()
    }

    fun notifySslError(jetUrl: JetUrl?) {
        val url = jetUrl?.toUrl() ?: ""
        getOrCreateEntry(url).flags.update { it.copy(sslErrorReceived = true) }
    }

    fun updateSslCertInfoFromUrl(jetUrl: JetUrl?) {
        Timber.tag(TAG).d("updateFor: ${jetUrl?.toString() ?: "null"}")
        val validJetUrl = if (jetUrl != null && jetUrl.isValidUrl()) jetUrl else null
        val url = validJetUrl?.toUrl()
        if (url == null) {
            Timber.tag(TAG).d( "url is null")
            // A null or invalid URL clears any stored state under the original key instead of
            // making a request.
            reset(jetUrl)
            return
        }

        // Captured before launching, so the result goes into this Entry even if remove drops it
        // from the map first.
        val entry = getOrCreateEntry(url)

        scope.launch(Dispatchers.IO) {
            var certInfo: SslCertInfo
            try {
                val client = OkHttpClient()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val handshake = response.handshake
                    val cert = handshake?.peerCertificates?.firstOrNull() as? X509Certificate
                    Timber.tag(TAG).d( "responseSuccessful: ${response.isSuccessful}")
                    Timber.tag(TAG).d( "request.url.isHttps: ${response.request.url.isHttps}")
                    Timber.tag(TAG).d( "handshake != null: ${handshake != null}")
                    Timber.tag(TAG).d( "cert != null: ${cert != null}")
                    // Secure needs all three: an https final request URL, a handshake, and an X509
                    // leaf certificate.
                    val isSecure = response.request.url.isHttps && handshake != null && cert != null
                    certInfo = SslCertInfo(
                        tlsVersion = handshake?.tlsVersion?.javaName,
                        cipherSuite = handshake?.cipherSuite?.javaName,
                        certificateSubject = cert?.subjectX500Principal?.name,
                        certificateIssuer = cert?.issuerX500Principal?.name,
                        certificateValidFrom = cert?.notBefore?.toString(),
                        certificateValidTo = cert?.notAfter?.toString(),
                        isSecure = isSecure,
                        isHttpErrorCaught = false
                    )
                }
            } catch (e: SSLPeerUnverifiedException) {
                // make it as Invalid
                Timber.tag(TAG).e(e)
                // Peer-unverified counts as a real answer (isHttpErrorCaught false), so the
                // mapping gives NotSecure rather than NotDefined.
                certInfo = SslCertInfo(isSecure = false, isHttpErrorCaught = false)
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
                // A timeout that is not certificate-related sets isHttpErrorCaught to true and
                // yields NotDefined, while an SSLHandshakeException sets it to false and yields
                // NotSecure.
                certInfo = SslCertInfo(isSecure = false, isHttpErrorCaught = !isSslCertificateException(e))
            }
            Timber.tag(TAG).d( "certInfo: $certInfo")
            // Only sslCertInfo is replaced, so an earlier sslErrorReceived flag still forces
            // NotSecure.
            entry.flags.update { it.copy(sslCertInfo = certInfo) }
        }
    }

    private data class InternalState(
        val sslErrorReceived: Boolean = false,
        val sslCertInfo: SslCertInfo? = null
    )

    /**
     * Returns true for handshake, peer-unverified or certificate exceptions, or for an
     * SSLException whose message mentions "certificate" in any case; otherwise it repeats the
     * check down the cause chain, so an IOException wrapping a CertificateException also returns
     * true.
     */
    internal fun isSslCertificateException(throwable: Throwable): Boolean {
        when (throwable) {
            is SSLHandshakeException, is SSLPeerUnverifiedException, is CertificateException -> return true
            is SSLException -> {
                val msg = throwable.message
                if (msg?.contains("certificate", ignoreCase = true) == true) return true
            }
        }
        // check cause recursively
        throwable.cause?.let { cause ->
            if (isSslCertificateException(cause)) return true
        }
        return false
    }

    fun remove(jetUrl: JetUrl?) {
        val url = jetUrl?.toUrl() ?: ""
        entries.remove(url)
    }

    private data class Entry(
        val url: String,
        val state: StateFlow<SecureConnectionState>,
        val flags: MutableStateFlow<InternalState>
    )

    private fun getOrCreateEntry(url: String): Entry {
        entries[url]?.let { return it }

        val flags = MutableStateFlow(InternalState())
        /**
         * The branch order sets priority: a reported SSL error wins, then a secure result, then
         * any non-HTTP-error result as NotSecure, else NotDefined. Collection starts immediately
         * and begins at NotDefined.
         */
        val stateFlow = flags.map { internalState ->
            when {
                internalState.sslErrorReceived -> SecureConnectionState.NotSecure(internalState.sslCertInfo)
                internalState.sslCertInfo?.isSecure == true -> SecureConnectionState.Secure(internalState.sslCertInfo)
                internalState.sslCertInfo != null && !internalState.sslCertInfo.isHttpErrorCaught -> SecureConnectionState.NotSecure(internalState.sslCertInfo)
                else -> SecureConnectionState.NotDefined
            }
        }.stateIn(scope, SharingStarted.Eagerly, SecureConnectionState.NotDefined)

        val entry = Entry(url, stateFlow, flags)
        entries[url] = entry
        return entry
    }

    companion object {
        const val TAG = "WebSecurityTag"
    }
}
