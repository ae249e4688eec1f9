/*
 * Bridges a WebView's browser-chrome events to the hosting activity for one tab, identified by
 * tid. Page dialogs, progress, file picking and new-window requests go to BrowserActivity.
 * Favicons, permission outcomes and new windows are reported through three optional listener
 * fields that the owner sets after construction. Fullscreen video is tracked in a few private
 * fields that onShowCustomView fills and onHideCustomView restores, so the two must run in pairs.
 */
package com.apps.fatal.common_ui.browser_view

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.dialogs.showJsAlert
import com.apps.fatal.common_ui.dialogs.showJsPrompt

import timber.log.Timber

class BrowserWebChromeClient(
    private val activity: AppCompatActivity,
    val tid: String
) : WebChromeClient() {

    /**
     * The cast throws if the activity passed in is not a BrowserActivity, so every method that
     * calls this needs that activity type.
     */
    private fun getBrowserActivity() = activity as BrowserActivity

    var onNewWindowCallback: OnNewWindowCallback? = null
    var onPermissionCallback: OnPermissionCallback? = null
    var onReceiveFaviconCallback: OnReceiveFaviconCallback? = null

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        Timber.tag("createWindowLog").e("${view?.url} $isDialog")
        // Returns true only when the message carries a WebView transport and is handed to the
        // listener. If no listener is set, nothing completes the transport even though true is
        // returned.
        if (resultMsg?.obj is WebView.WebViewTransport) {
            onNewWindowCallback?.onNewWindow(view, isDialog, isUserGesture, resultMsg)
            return true
        }
        return false
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        Timber.d("BrowserWebChromeClient_receiveIcon", view?.url.toString())
        // A favicon is reported only when the icon and view exist and the page URL parses to a
        // host, keyed by that host.
        if (icon != null && view != null) {
           view.url?.let { Uri.parse(it).host }?.let {
               onReceiveFaviconCallback?.onFavicon(
                   host = it,
                   favicon = icon
               )
           }
        }
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // Returns a single-pixel bitmap as the poster.
        return Bitmap.createBitmap(intArrayOf(0), 1, 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * Non-null exactly while a fullscreen custom view is attached to the decor view; the other
     * three fields hold what onHideCustomView must restore.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: CustomViewCallback? = null
    private var mOriginalSystemUiVisibility = 0
    private var mOriginalOrientation = 0

    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(mCustomView)
        // The callback is notified only after the saved UI flags and orientation are restored. It
        // is then cleared so a second hide does not notify it again.
        mCustomView = null
        activity.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
        activity.requestedOrientation = mOriginalOrientation
        mCustomViewCallback?.onCustomViewHidden()
        mCustomViewCallback = null
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // If a view is already showing, this call only hides it and returns, so the new view is
        // not shown.
        if (mCustomView != null) {
            onHideCustomView()
            return
        }
        mCustomView = view
        // The current UI flags and orientation are saved before they are overwritten, so
        // onHideCustomView can restore them.
        mOriginalSystemUiVisibility = activity.window.decorView.systemUiVisibility
        mOriginalOrientation = activity.requestedOrientation
        mCustomViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            mCustomView,
            WindowManager.LayoutParams(-1, -1)
        )
        // Immersive fullscreen: hide status and navigation bars
        activity.window.decorView.systemUiVisibility = 3846
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (view != null) {
            // Updates are skipped while the view itself reports zero progress. A null view is not
            // checked and still forwards the value for this tab.
            if (view.progress == 0) return
        }
        getBrowserActivity().setProgressValue(newProgress, tid)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val cancelButtonName = activity.getString(R.string.cancel)
        // Returning true means the page waits until the dialog confirms or cancels the result.
        getBrowserActivity().showJsAlert(
            url,
            message,
            onPositive = { result?.confirm() },
            onNegative = { result?.cancel() },
            negativeTxt = cancelButtonName
        )
        return true
    }

    override fun onJsBeforeUnload(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // Defers to the default behaviour.
        return super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        Log.e("ALERT_MSG_", message.toString())
        // Both the button and dismissal cancel the result, so the page is released either way.
        getBrowserActivity().showJsAlert(
            url,
            message,
            onPositive = { result?.cancel() },
            onDismiss = { result?.cancel() }
        )
        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        // The positive action confirms with the text from the dialog, passed as it.
        getBrowserActivity().showJsPrompt(
            url,
            message,
            defaultValue,
            onPositive = { result?.confirm(it) },
            onNegative = { result?.cancel() }
        )
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        PermissionUtils.grantPermissionsLoc(activity)
        // A null origin skips reporting, but location is still granted below.
        when (origin) {
            null -> {
            }

            else -> {
                // Reported as fine location allowed with nothing blocked.
                onPermissionCallback?.onPermission(
                    host = Uri.parse(origin).host.orEmpty(),
                    listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    listOf()
                )
            }
        }
        // Grants location to the origin and passes false for retain, so the choice is not kept.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val list = request.resources
        // The lambda receives the subset of requested resources that was allowed.
        PermissionUtils.requestMultipleSitePermissions(activity, list) { array ->
            when (val host = request.origin.host) {
                null -> {

                }

                else -> {
                    onPermissionCallback?.onPermission(
                        host = host,
                        array.toList(),
                        blocked = list.toMutableList() - array.toSet()
                    )
                }
            }
            // Grants the allowed subset, or denies the whole request when it is empty.
            if (array.isNotEmpty()) {
                request.grant(array)
            } else {
                request.deny()
            }
        }
    }

    fun interface OnReceiveFaviconCallback {
        fun onFavicon(host: String, favicon: Bitmap)
    }

    fun interface OnPermissionCallback {
        fun onPermission(
            host: String,
            allowed: List<String>,
            blocked: List<String>
        )
    }

    fun interface OnNewWindowCallback {
        fun onNewWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        )
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The callback is kept on the activity so the launcher's result can answer the page.
        // Returning true means this method owns the chooser.
        getBrowserActivity().tempFileCallback = filePathCallback
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any content type may be picked.
        contentSelectionIntent.type = "*/*"
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        getBrowserActivity().fileChooserResultLauncher.launch(chooserIntent)
        return true
    }

}
