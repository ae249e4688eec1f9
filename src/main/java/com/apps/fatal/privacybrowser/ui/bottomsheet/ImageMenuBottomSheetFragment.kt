/*
 * Shows a bottom sheet with a preview and title for an image URL, which may be a data URL or a
 * remote address, plus buttons to open it in a new tab, copy it, download it or share it. The show
 * method puts the URL and title in the arguments and opens the sheet on the host's child fragment
 * manager. onAttach finds the host, and onViewCreated reads the arguments and wires the buttons
 * through setup. Copy and share both need a Bitmap from getBitmap, which decodes a data URL in
 * place or suspends until Glide delivers or fails a load. Download saves a decoded data URL
 * through SaveImageHelper and hands any other URL to DownloadsHelper.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_domain.UserAgentProvider
import com.apps.fatal.common_domain.dataUrlToBitmap
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.SaveImageHelper
import com.apps.fatal.common_ui.bottomsheet.BaseBottomSheetDialogFragment
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.common_ui.R as CommonR
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BottomSheetImageMenuBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class ImageMenuBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var tabsRepository: TabsRepository

    /**
     * Stays null when neither the parent fragment nor the context implements Host, and then the
     * open button only dismisses the sheet.
     */
    private var host: Host? = null

    private val binding: BottomSheetImageMenuBinding by viewBinding(CreateMethod.INFLATE)

    interface Host {
        fun getChildFragmentManager(): FragmentManager

        fun openInNewTab(url: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With no arguments at all, nothing is bound and the sheet stays open and empty; a
            // missing URL or title throws into the catch below.
            arguments?.let {
                val url = it.getString(ARG_URL) ?: throw IllegalArgumentException("No URL provided")
                val title = it.getString(ARG_TITLE) ?: throw IllegalArgumentException("No title provided")
                setup(binding, url, title)
            }
        } catch (e: Throwable) {
            Timber.e(e, "Failed to set up link menu bottom sheet")
            // The dismissal is posted to the view's queue, so it runs after the current
            // view-creation call has returned.
            view.post { dismissAllowingStateLoss() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements Host wins over the activity context.
        host = parentFragment as? Host ?: context as? Host
    }

    private fun setup(binding: BottomSheetImageMenuBinding, url: String, title: String?) {
        val context = this.context ?: return

        if (URLUtil.isDataUrl(url)) {
            binding.previewView.setImageBitmap(url.dataUrlToBitmap())
        } else {
            loadImage(context, url, R.drawable.img_picture_placeholder, R.drawable.img_picture_loading_placeholder)
                .into(binding.previewView)
        }

        // An empty or null title falls back to the URL, so a title of "" shows the full address
        // instead.
        binding.titleView.text = if (title.isNullOrEmpty()) url else title

        // Reports true even when host is null and nothing is opened.
        binding.openBtn.doOnClickAndDismiss {
            host?.openInNewTab(url)
            true
        }

        binding.copyBtn.doSuspendedOnClickAndDismiss {
            copyToClipboard(url)
        }

        binding.downloadBtn.doOnClickAndDismiss {
            saveImage(url)
        }

        binding.shareBtn.doSuspendedOnClickAndDismiss {
            shareImage(url)
        }
    }

    private suspend fun copyToClipboard(url: String): Boolean {
        val bitmap = getBitmap(url)
        // A failed decode or download gives a null bitmap, which counts as false and shows the
        // copy error.
        val result = bitmap?.let { ClipboardUtil.copyImage(this, it) } ?: false
        if (result) {
            showGlobalDoneMessage(CommonR.string.copied_to_clipboard_msg)
        } else {
            showError(CommonR.string.copy_to_clipboard_failed_msg)
        }
        return result
    }

    private fun saveImage(url: String): Boolean {
        return if (URLUtil.isDataUrl(url)) {
            // TODO: force PNG?
            val result = url.dataUrlToBitmap()?.let { bitmap ->
                SaveImageHelper(this).writeBitmap(bitmap)
            }
            // Null means either the data URL could not be decoded or writeBitmap returned null.
            if (result != null) {
                // TODO: send event with file name
                DownloadsHelper.sendUpdateEvent()
                showGlobalDoneMessage(CommonR.string.file_downloaded_msg)
                true
            } else {
                showError(CommonR.string.file_download_failed_msg)
                false
            }
        } else {
            // Passing false to getUserAgent picks that user agent for the remote download.
            val userAgent = UserAgentProvider.getUserAgent(false)
            // Every remote image is requested with the MIME type "image/jpeg" and a null third
            // argument.
            DownloadsHelper(this).download(url, userAgent, null, "image/jpeg") // TODO: find correct mime type
            // True means only that the request was handed to DownloadsHelper, not that the
            // download finished.
            true
        }
    }

    private suspend fun shareImage(url: String): Boolean {
        val bitmap = getBitmap(url)
        val result = bitmap?.let { ShareUtil.shareImage(this, it) } ?: false
        if (!result) {
            showError(CommonR.string.share_image_failed_msg)
        }
        return result
    }

    /**
     * Wraps a callback API as a suspend call: the callback must run exactly once, because a second
     * resume throws IllegalStateException and no call leaves the caller suspended.
     */
    private suspend fun <T> asyncOperationSuspended(asyncOperation: (onCompleted: (T) -> Unit) -> Unit): T = suspendCoroutine { cont ->
        asyncOperation { result -> cont.resume(result) }
    }

    private suspend fun downloadBitmap(imageUrl: String): Bitmap? = asyncOperationSuspended { cb ->
        downloadBitmap(imageUrl, cb)
    }

    private fun downloadBitmap(imageUrl: String, onComplete: (Bitmap?) -> Unit) {
        val context = getContext() ?: return

        // onResourceReady and onLoadFailed each deliver one result, while onLoadCleared sends
        // nothing so the single resume is kept.
        loadImage(context, imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onComplete(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // do nothing
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onComplete(null)
            }
        })
    }

    /**
     * The error and placeholder drawables are added only when given, so the preview shows both but
     * the bitmap fetch for copy and share uses neither; DiskCacheStrategy.ALL caches both the
     * source and the decoded data.
     */
    private fun loadImage(context: Context, url: String, @DrawableRes errorResId: Int? = null, @DrawableRes placeholderResId: Int? = null): RequestBuilder<Bitmap> {
        return Glide.with(context).asBitmap().load(url)
            .apply(
                RequestOptions().let {
                    if (errorResId != null) {
                        return@let it.error(errorResId)
                    }
                    it
                }.let {
                    if (placeholderResId != null) {
                        return@let it.placeholder(placeholderResId)
                    }
                    it
                }.diskCacheStrategy(DiskCacheStrategy.ALL)
            )
    }

    /**
     * Data URLs never touch the network, while any other URL goes through the suspending Glide
     * load.
     */
    private suspend fun getBitmap(url: String): Bitmap? {
        return if (URLUtil.isDataUrl(url)) {
            url.dataUrlToBitmap()
        } else {
            downloadBitmap(url)
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "image_menu"
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"

        /**
         * onViewCreated requires both arguments, so url and title are always stored here.
         */
        fun show(parent: Host, url: String, title: String) {
            val fragment = ImageMenuBottomSheetFragment()
            val args = Bundle().let {
                it.putString(ARG_URL, url)
                it.putString(ARG_TITLE, title)
                it
            }
            fragment.arguments = args
            // The fixed tag is "image_menu", so this sheet can be found by that tag on the host's
            // child fragment manager.
            fragment.show(parent.getChildFragmentManager(), FRAGMENT_TAG)
        }
    }

    init {
        // Injection runs in the constructor, so tabsRepository is set before onAttach or any view
        // callback runs.
        appInjector.inject(this)
    }
}
