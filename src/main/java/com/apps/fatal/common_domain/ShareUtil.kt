package com.apps.fatal.common_domain

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Utility for sharing simple items like text and images.
 * Falls back gracefully.
 */
object ShareUtil {

    /**
     * @return true upon success
     */
    fun shareText(
        fragment: Fragment,
        text: String
    ): Boolean = shareText(fragment, subject = null, text = text)

    /**
     * @return true upon success
     */
    fun shareText(
        fragment: Fragment,
        subject: String?,
        text: String
    ): Boolean = fragment.use { shareText(it, subject = subject, text = text) }

    /**
     * @return true upon success
     */
    fun shareText(
        context: Context,
        text: String
    ): Boolean = shareText(context, subject = null, text = text)

    /**
     * @return true upon success
     */
    fun shareText(
        context: Context,
        subject: String?,
        text: String,
        title: String = string(R.string.share)
    ): Boolean = try {

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The subject extra is added only when a subject is given.
            if (subject != null) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }

            putExtra(Intent.EXTRA_TEXT, text)
        }

        // Any failure to start the chooser is logged and reported as false rather than thrown to
        // the caller.
        context.startActivity(Intent.createChooser(intent, title))

        true
    } catch (t: Throwable) {
        Timber.e(t, "Failed to share text: subject=<${subject}>, text=<${text}>")
        false
    }

    /**
     * @return true upon success
     */
    fun shareImage(
        fragment: Fragment,
        bitmap: Bitmap
    ): Boolean = fragment.use { shareImage(it, bitmap) }

    /**
     * @return true upon success
     */
    fun shareImage(
        context: Context,
        bitmap: Bitmap
    ): Boolean {
        // Null means the temp file could not be written; nothing is shared in that case.
        val imageUri = createTempImageFile(context, bitmap)
        if (imageUri == null) {
            Timber.e("Failed to create temporary image file")
            return false
        }

        // The temp file is written as PNG, so the mime type has to stay in step with
        // TmpFilesUtil.createPng.
        return shareImage(context, imageUri, mimeType = "image/png")
    }

    /**
     * @return true upon success
     */
    fun shareImage(
        context: Context,
        imageUri: Uri,
        mimeType: String,
        title: String = string(R.string.share)
    ): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                // The read grant covers URIs in the intent's data and clip data, so the URI is put
                // in clipData as well as in EXTRA_STREAM.
                clipData = ClipData.newUri(context.contentResolver, ClipboardUtil.Label.image, imageUri)
                putExtra(Intent.EXTRA_STREAM, imageUri)
                // Lets the chosen target read the URI without holding storage access of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(Intent.createChooser(intent, title))

            true
        } catch (t: Throwable) {
            Timber.e(t, "Failed to share image: uri=<${imageUri}>")
            false
        }
    }

    /**
     * @return uri to created temp file or null if an error (logged) occurred
     */
    private fun createTempImageFile(
        context: Context,
        bitmap: Bitmap
    ) = TmpFilesUtil.createPng(context, bitmap, IMG_PREFIX)


    /**
     * @return result of [block], or false if the fragment has no context
     */
    private inline fun Fragment.use(block: (Context) -> Boolean): Boolean {
        // A fragment with no context (not attached) yields false and never runs block.
        return context?.let { block(it) } ?: false
    }


    /**
     * Used as the file-name prefix for temp share images.
     */
    private const val IMG_PREFIX = "share_img"
}
