/*
 * Abstract base activity for the browser screens: subclasses supply the tab, navigation bar,
 * progress and page actions, while this class holds the state they share. It exposes a flow of
 * request events, relays file-chooser results to a pending WebView callback, and ties the download
 * receiver to onCreate and onDestroy. VPN permission runs in two steps: the public
 * requestVpnPermission stores three callbacks, then VpnService.prepare either reports the
 * permission as already held or opens the system dialog. The dialog's answer comes back through
 * onActivityResult, which calls the granted or denied callback.
 */
package com.apps.fatal.common_ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_ui.data.UsersRequestInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("PropertyName")
abstract class BrowserActivity: AppCompatActivity(), SearchBarCallback {

    /**
     * Event carried by requestFlow; tid is nullable, like the tid parameter of setProgressValue.
     */
    data class RequestCall(
        val r: UsersRequestInput,
        val tid: String?,
        val isRedirect: Boolean,
        val isAuto: Boolean,
    )

    /**
     * With default settings there is no replay or buffer, so emit suspends until every current
     * collector takes the value, and a value emitted with no collector is lost.
     */
    val requestFlow = MutableSharedFlow<RequestCall>()

    protected var onScrollCall: OnScrollSwipeRefreshState? = null

    abstract fun enableFindOnPage()
    abstract fun setNavBarHomeTabState()
    abstract fun setNavBarBrowserTabState()
    abstract fun showBottomNav()
    abstract fun hideBottomNav()
    abstract fun createNewTab(url: String)
    abstract fun createNewIncognitoTab(url: String)
    abstract fun setProgressValue(progress: Int, tid: String?)
    abstract fun switchToHome(noAnimation: Boolean = false)
    abstract fun showDoneSnackbar(text: String)
    abstract fun resetProgress()
    abstract fun reloadPage()
    abstract fun onTouchEvent(fromY: Float, toY: Float, ev: MotionEvent)

    fun invokeBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    interface OnScrollSwipeRefreshState {
        fun onScrollChanged(y: Int, ev: MotionEvent)
    }

    /**
     * Must be set before fileChooserResultLauncher is launched, because the result handler reads
     * it when the result arrives.
     */
    var tempFileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered in a field initializer because registerForActivityResult has to run before the
     * activity reaches STARTED.
     */
    val fileChooserResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A cancelled or failed pick still reports null, so the pending chooser callback is
            // always answered.
            if (it.resultCode != RESULT_OK) {
                tempFileCallback?.onReceiveValue(null)
                return@registerForActivityResult
            }
            val dataString = it.data
            // Only the intent's single data string is read and passed as a one-element array; with
            // no data, null is passed.
            tempFileCallback?.onReceiveValue(dataString?.dataString?.let { s -> arrayOf(Uri.parse(s)) })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with destroyReceiver in onDestroy, so the receiver lives only as long as this
        // activity.
        DownloadsHelper.initReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadsHelper.destroyReceiver()
    }

    fun setSwipeRefreshOnScrollCallback(
        callback: OnScrollSwipeRefreshState
    ) {
        onScrollCall = callback
    }

    private var vpnPermissionGrantedCallback: (() -> Unit)? = null
    private var vpnPermissionAlreadyGrantedCallback: (() -> Unit)? = null
    private var vpnPermissionDeniedCallback: (() -> Unit)? = null
    /**
     * Cancelled before each new launch, so at most one permission re-check job runs at a time.
     */
    private var connectJob: Job? = null

    companion object {
        private const val REQUEST_VPN_PERMISSION = 1001
    }

    private fun requestVpnPermission(activity: Activity) {
        // A null intent means the permission is already held and no dialog is needed.
        val prepareIntent = VpnService.prepare(activity)
        if (prepareIntent != null) {
            activity.startActivityForResult(prepareIntent, REQUEST_VPN_PERMISSION)
        } else {
            vpnPermissionAlreadyGrantedCallback?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code go only to super.
        if (requestCode == REQUEST_VPN_PERMISSION) {
            if (resultCode == RESULT_OK) {
                connectJob?.cancel()
                connectJob = lifecycleScope.launch(Dispatchers.IO) {
                    // Re-check a limited number of times until the system reports the VPN permission as granted
                    val maxWaitCycles = 20
                    var currentWaitCycles = 0
                    while (
                        VpnService.prepare(applicationContext) != null &&
                        currentWaitCycles < maxWaitCycles
                    ) {
                        // After 20 cycles the loop stops and the granted callback still runs, even
                        // if prepare is still non-null.
                        currentWaitCycles++
                    }
                    // The job runs on IO, so the callback is moved to the main thread before it
                    // touches UI.
                    withContext(Dispatchers.Main) {
                        vpnPermissionGrantedCallback?.invoke()
                    }
                }
            } else {
                vpnPermissionDeniedCallback?.invoke()
            }
        }
    }

    fun requestVpnPermission(
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit,
        ifAlreadyGranted: () -> Unit = onPermissionGranted,
    ) {
        // Each call replaces the callbacks from earlier calls, so only the latest request gets the
        // result.
        vpnPermissionGrantedCallback = onPermissionGranted
        vpnPermissionAlreadyGrantedCallback = ifAlreadyGranted
        vpnPermissionDeniedCallback = onPermissionDenied
        requestVpnPermission(this@BrowserActivity)
    }
}
