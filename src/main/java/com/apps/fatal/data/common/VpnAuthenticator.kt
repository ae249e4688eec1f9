/*
 * Adds auth and app-identifying headers to every outgoing request. It also decrypts the body of
 * each successful response before later layers read it. On a 2xx response with a body, the
 * interceptor reads the whole body as Base64 AES/CBC ciphertext, decrypts it through decryptStr
 * and decrypt, and replaces the body with the resulting JSON string. vpnToken is read again on
 * every request, so a token stored later applies from the next call onward.
 */
package com.apps.fatal.data.common

import android.util.Base64
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.data.repositoryimpl.vpnToken
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class VpnAuthenticator() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        val token = vpnToken
        if (token != null) {
            token.accessToken?.let {
                requestBuilder.header("Authorization", "Bearer $it")
            }
        }

        // When device info is missing, these fall back to "0" and "unknown", so both headers are
        // always sent.
        requestBuilder.header("app-version", BaseApplication.deviceInfoMapInit["version_code"] ?: "0")
        requestBuilder.header("package", BaseApplication.deviceInfoMapInit["app_package"] ?: "unknown")
        requestBuilder.header("api-version", "2")
        requestBuilder.header("az-ray", "gxGOmISK+ZkSFR8odWs2fUwc3msXc7zGBCiM77LE2P0=")
        var response = chain.proceed(requestBuilder.build())
        val oldResponseBody = response.body

        // Error responses pass through unchanged, so convertErrorBody still receives the raw error
        // body.
        if (oldResponseBody != null && response.isSuccessful) {
            val jsonStr = decryptStr(oldResponseBody.string())
            val contentType: MediaType? = "application/json".toMediaTypeOrNull()
            // A failed decryption yields an empty body rather than the original ciphertext.
            val responseBody: ResponseBody = (jsonStr ?: "").toResponseBody(contentType)
            response = response.newBuilder()
                .body(responseBody).build()
        }

        return response
    }

}

const val google_api_key: String = "YOUR_16_BYTE_KEY"
const val iv: String = "0000000000000000"

fun decryptStr(value: String): String? {
    return decrypt(google_api_key, iv, value)
}

fun decrypt(key: String, initVector: String, encrypted: String): String? {
    val keyC: ByteArray = key.toByteArray(Charsets.UTF_8)
    val iv: ByteArray = initVector.toByteArray(Charsets.UTF_8)
    return decrypt(keyC, iv, encrypted)
}

/**
 * AES needs a key of 16, 24 or 32 bytes and an IV of 16 bytes. Any Base64, key, IV or padding
 * error is printed, and then null is returned.
 */
fun decrypt(key: ByteArray, initVector: ByteArray, encrypted: String): String? {
    try {
        val iv = IvParameterSpec(initVector)
        val skeySpec = SecretKeySpec(key, "AES")

        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)

        val original: ByteArray = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))

        return String(original, Charsets.UTF_8)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return null
}
