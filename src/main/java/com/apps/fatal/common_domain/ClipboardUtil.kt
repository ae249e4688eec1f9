package com.apps.fatal.common_domain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.Fragment

import timber.log.Timber

/**
 * Every copy method reports failure as false instead of throwing, and the Fragment overloads
 * return false when the fragment has no context.
 */
object ClipboardUtil {
    /**
     * Copies image to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyImage(fragment: Fragment, bitmap: Bitmap): Boolean =
        fragment.use { context -> copyImage(context, bitmap) }

    /**
     * Copies image to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyImage(context: Context, bitmap: Bitmap): Boolean {
        // The bitmap is first written to a PNG file so that the clipboard can carry it as a URI.
        val uri = createTempImageFile(context, bitmap)
        return if (uri != null) {
            copyImage(context, uri)
        } else {
            Timber.e("Failed to create temporary image file")
            false
        }
    }

    /**
     * Copies image to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyImage(fragment: Fragment, imageUri: Uri): Boolean =
        fragment.use { context -> copyImage(context, imageUri) }

    /**
     * Copies image to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyImage(context: Context, imageUri: Uri): Boolean =
        copyUri(context, Label.image, imageUri)

    /**
     * Copies URL to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyURL(fragment: Fragment, url: String): Boolean =
        fragment.use { context -> copyURL(context, url) }

    /**
     * Copies URL to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyURL(context: Context, url: String): Boolean =
        copyText(context, Label.url, url)

    /**
     * Copies text to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyText(fragment: Fragment, text: String): Boolean =
        fragment.use { context -> copyText(context, text) }

    /**
     * Copies text to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyText(fragment: Fragment, label: String, text: String): Boolean =
        fragment.use { context -> copyText(context, label, text) }

    /**
     * Copies text to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyText(context: Context, text: String): Boolean =
        copyText(context, Label.text, text)

    /**
     * Copies text to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyText(context: Context, label: String, text: String): Boolean {
        // Both a missing clipboard service and any Throwable thrown while copying end in false.
        return try {
            getManager(context)?.let { manager ->
                val clip = ClipData.newPlainText(label, text)
                // Replaces whatever clip was on the clipboard before.
                manager.setPrimaryClip(clip)
                true
            } ?: false
        } catch (t: Throwable) {
            Timber.e(t, "Failed to copy text: label=<$label>, text=<$text>")
            false
        }
    }

    /**
     * Copies [uri] to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyUri(fragment: Fragment, label: String, uri: Uri): Boolean =
        fragment.use { context -> copyUri(context, label, uri) }

    /**
     * Copies [uri] to clipboard.
     *
     * @return `true` if copying succeed, `false` otherwise.
     */
    fun copyUri(context: Context, label: String, uri: Uri): Boolean {
        return try {
            getManager(context)?.let { manager ->
                val clip = ClipData.newUri(context.contentResolver, label, uri)
                manager.setPrimaryClip(clip)
                true
            } ?: false
        } catch (t: Throwable) {
            Timber.e(t, "Failed to copy URI: uri=<$uri>")
            false
        }
    }

    private fun getManager(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    private fun createTempImageFile(context: Context, bitmap: Bitmap): Uri? =
        TmpFilesUtil.createPng(context, bitmap, "clipboard_image")

    /**
     * Returns false without running the block when the fragment is not attached and has no
     * context.
     */
    private inline fun Fragment.use(block: (context: Context) -> Boolean): Boolean =
        context?.let(block) ?: false

    /**
     * Getters, not stored values, so each access resolves the string again.
     */
    object Label {
        val text: String
            get() = string(R.string.text_label)

        val url: String
            get() = string(R.string.url_label)

        val image: String
            get() = string(R.string.image_label)
    }
}
