/*
 * Models a page's connection security as not yet known, secure or not secure.
 */
package com.apps.fatal.privacybrowser.common

sealed class SecureConnectionState {
    object NotDefined : SecureConnectionState()
    data class Secure(val sslInfo: SslCertInfo) : SecureConnectionState()
    data class NotSecure(val sslInfo: SslCertInfo?) : SecureConnectionState()
}
