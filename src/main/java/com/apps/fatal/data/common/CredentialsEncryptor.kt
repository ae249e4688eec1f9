/*
 * Turns strings into Base64 text and back with AES-GCM, creating or loading the key on first use.
 */
package com.apps.fatal.data.common

import android.util.Base64
import com.apps.fatal.common_domain.BaseApplication
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM for saved credentials. The key is generated once and kept in the app's private files;
 * each value is stored as Base64 of a fresh 12-byte IV followed by the cipher text. Null stays null.
 */
object CredentialsEncryptor {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12

    /**
     * The first encrypt or decrypt call loads or creates the file. If the file is lost, values
     * stored earlier can no longer be decrypted.
     */
    private val key: SecretKey by lazy {
        val file = File(BaseApplication.appContext.noBackupFilesDir, "credentials.key")
        if (file.exists()) {
            SecretKeySpec(file.readBytes(), "AES")
        } else {
            // Generates a 256-bit key and writes its raw bytes to the file as they are.
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { file.writeBytes(it.encoded) }
        }
    }

    fun encrypt(value: String?): String? {
        value ?: return null
        // A new random IV on every call means the same input gives a different output each time.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        // For example, "hello" gives 12 IV bytes, 5 cipher bytes and a 16-byte tag: 33 bytes, or
        // 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(value: String?): String? {
        value ?: return null
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first 12 bytes are the IV and the rest is the cipher text with its 128-bit tag. A
        // changed byte or a different key makes doFinal throw, and so does input that is not valid
        // Base64 or is shorter than the IV.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }
}
