package com.apps.fatal.common_domain

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import timber.log.Timber

/**
 * Temporary files handed to other apps through the FileProvider. They live in the cache
 * directory, one file per prefix, so a new file replaces the previous one of the same prefix.
 */
object TmpFilesUtil {

    /**
     * @return content uri of the written PNG file, or null if an error (logged) occurred
     */
    fun createPng(context: Context, bitmap: Bitmap, prefix: String): Uri? = try {
        val file = File(context.cacheDir, "$prefix.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.contentUri(context)
    } catch (e: Exception) {
        Timber.e(e, "Failed to write temporary png: prefix=<$prefix>")
        null
    }
}
