/*
 * Holds optional TLS and certificate strings plus two required flags, which must be passed by name
 * when defaults are skipped.
 */
package com.apps.fatal.privacybrowser.common

data class SslCertInfo(
    val tlsVersion: String? = null,
    val cipherSuite: String? = null,
    val certificateSubject: String? = null,
    val certificateIssuer: String? = null,
    val certificateValidFrom: String? = null,
    val certificateValidTo: String? = null,

    val isSecure: Boolean,
    val isHttpErrorCaught: Boolean
)
