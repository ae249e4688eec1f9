/*
 * Wraps Android runtime permission prompts for camera, microphone, location, storage, downloads,
 * notifications and VPN consent behind callbacks. Most flows first check the current grant and
 * call ifGranted or onSuccess at once when it is already held. Otherwise they show an optional
 * confirm dialog and then pass the system request to PermissionX through requestPermission. Site
 * permission requests from a WebView are handled one after another inside a coroutine on the
 * shared main-thread scope, and the granted subset is reported at the end. Version checks pick the
 * legacy storage permissions up to API 32 and the media permissions from API 33.
 */
package com.apps.fatal.common_ui

import android.Manifest
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.webkit.PermissionRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.DeferredWaiter
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.R
import com.apps.fatal.common_domain.analytics.AnalyticsContext
import com.apps.fatal.common_domain.requireContext
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.dialogs.showConfirm
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

object PermissionUtils {

    /**
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     * SupervisorJob plus the empty exception handler stop an exception in one launched block from
     * cancelling the scope, so later calls still launch, and the exception is discarded.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * The vararg comes last, so callers that name the earlier arguments pass the permissions
     * either positionally at the end or as permission = *arrayOf(...).
     */
    private fun requestPermission(
        activityOrFragment: ActivityOrFragmentWrapper,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        vararg permission: String
    ) {
        Timber.d("Requesting permissions: ${permission.toList()}")
        initPermissionX(activityOrFragment)
            .permissions(permission.toList())
            .request { allGranted, _, _ ->
                Timber.d("Permissions result: $allGranted")
                // allGranted is true only when every listed permission is granted. A partial grant
                // takes the onNegative path, for example READ_MEDIA_IMAGES and READ_MEDIA_VIDEO
                // granted but READ_MEDIA_AUDIO denied.
                if (allGranted) {
                    onPositive()
                } else {
                    onNegative()
                }
            }
    }

    /**
     * The activity is cast, so a wrapped activity must be a FragmentActivity for the cast to
     * succeed. A fragment is passed as is.
     */
    private fun initPermissionX(activityOrFragment: ActivityOrFragmentWrapper): PermissionMediator =
        when (activityOrFragment) {
            is ActivityWrapper -> PermissionX.init(activityOrFragment.value as FragmentActivity)
            is FragmentWrapper -> PermissionX.init(activityOrFragment.value)
        }

    /**
     * Nothing happens when fine location is already held. Otherwise the platform request goes out
     * with request code 1 after the confirm dialog's positive button, and there is no callback
     * here. The result arrives through the activity's own permission result handling, and the
     * negative button sends no request.
     */
    fun grantPermissionsLoc(activity: Activity) {
        if (activity.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.showConfirm(title = string(R.string.permRequest),
                text = string(R.string.locationPerm),
                onPositive = {
                    activity.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
                    )
                }
            )
        }
    }

    /**
     * Wraps the activity and delegates to the wrapper overload.
     */
    fun requestMultipleSitePermissions(
        activity: AppCompatActivity,
        permissions: Array<String>,
        onFinished: (Array<String>) -> Unit
    ): Unit =
        requestMultipleSitePermissions(ActivityWrapper(activity), permissions, onFinished)

    /**
     * permissions holds WebView PermissionRequest resource names, not Android permission names.
     * Only video capture and audio capture are mapped, to the camera and microphone flows. Any
     * other resource is skipped and never reported as granted.
     */
    fun requestMultipleSitePermissions(
        activityOrFragment: ActivityOrFragmentWrapper,
        permissions: Array<String>,
        onFinished: (Array<String>) -> Unit
    ) {
        scope.launch {
            val grantedPermissions = mutableListOf<String>()
            // newTask is called before each prompt, and every callback path of that prompt calls
            // complete. awaitIfNeeded is called before each next resource, so each resource's
            // prompt starts only after that call returns.
            val waiter = DeferredWaiter()

            for (permission in permissions) {
                waiter.awaitIfNeeded()
                when (permission) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        waiter.newTask()
                        // ifGranted is passed explicitly but does the same as onPositive, so a
                        // camera permission that is already held counts the resource as granted
                        // without any dialog.
                        grantPermissionsCamera(
                            activityOrFragment,
                            onPositive = {
                                grantedPermissions.add(permission)
                                waiter.complete()
                            },
                            onNegative = {
                                waiter.complete()
                            },
                            ifGranted = {
                                grantedPermissions.add(permission)
                                waiter.complete()
                            }
                        )
                    }

                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        waiter.newTask()
                        grantPermissionsMic(
                            activityOrFragment,
                            onPositive = {
                                grantedPermissions.add(permission)
                                waiter.complete()
                            },
                            onNegative = {
                                waiter.complete()
                            },
                            ifGranted = {
                                grantedPermissions.add(permission)
                                waiter.complete()
                            }
                        )
                    }
                }
            }

            // This last wait covers the final resource's prompt before the result is read. For
            // example, with video and audio requested, the camera already held and the microphone
            // denied, onFinished receives only the video capture resource.
            waiter.awaitIfNeeded()
            onFinished(grantedPermissions.toTypedArray())
        }
    }

    /**
     * With showWarning true, declining the confirm dialog calls onNegative without any system
     * prompt; with it false, the system prompt is shown directly. ifGranted defaults to
     * onPositive, so callers that pass only onPositive get it both when the permission was already
     * held and when it is newly granted.
     */
    fun grantPermissionsCamera(
        activityOrFragment: ActivityOrFragmentWrapper,
        showWarning: Boolean = true,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        ifGranted: () -> Unit = onPositive
    ) {
        val context = activityOrFragment.requireContext()
        if (!isGranted(context, CAMERA)) {
            if (showWarning) {
                context.showConfirm(
                    title = string(R.string.permRequest),
                    text = string(R.string.cameraPerm),
                    onNegative = { onNegative() },
                    onPositive = {
                        requestPermission(
                            activityOrFragment = activityOrFragment,
                            onPositive = onPositive,
                            onNegative = onNegative,
                            permission = *arrayOf(CAMERA)
                        )
                    }
                )
            } else {
                requestPermission(
                    activityOrFragment = activityOrFragment,
                    onPositive = onPositive,
                    onNegative = onNegative,
                    permission = *arrayOf(CAMERA)
                )
            }
        } else {
            ifGranted()
        }
    }

    /**
     * Wraps the fragment and delegates to the wrapper overload. The default ifGranted is computed
     * here from this overload's onPositive and passed along.
     */
    fun grantPermissionsMic(
        activity: Fragment,
        showWarning: Boolean = true,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        ifGranted: () -> Unit = onPositive
    ): Unit = grantPermissionsMic(FragmentWrapper(activity), showWarning, onPositive, onNegative, ifGranted)


    /**
     * Same flow as grantPermissionsCamera, for RECORD_AUDIO with the recordPerm text.
     */
    fun grantPermissionsMic(
        activityOrFragment: ActivityOrFragmentWrapper,
        showWarning: Boolean = true,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        ifGranted: () -> Unit = onPositive
    ) {
        val context = activityOrFragment.requireContext()
        if (!isGranted(context, RECORD_AUDIO)) {
            if (showWarning) {
                context.showConfirm(
                    title = string(R.string.permRequest),
                    text = string(R.string.recordPerm),
                    onNegative = {
                        onNegative()
                    },
                    onPositive = {
                        requestPermission(
                            activityOrFragment = activityOrFragment,
                            onPositive = onPositive,
                            onNegative = onNegative,
                            RECORD_AUDIO
                        )
                    }
                )
            } else {
                requestPermission(
                    activityOrFragment = activityOrFragment,
                    onPositive = onPositive,
                    onNegative = onNegative,
                    RECORD_AUDIO
                )
            }
        } else {
            ifGranted()
        }
    }

    /**
     * With showWarning false the system consent is asked for without the warning first. With the
     * fragment detached from its context, no callback runs.
     */
    fun Fragment.grantPermissionsVpn(
        analyticsContext: AnalyticsContext?,
        showWarning: Boolean = true,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        ifGranted: () -> Unit = onPositive
    ) {
        // The notification request is sent only from API 33 on. Its result is ignored, and it runs
        // alongside the VPN flow below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(
                FragmentWrapper(this),
                onPositive = {},
                onNegative = {},
                permission = *arrayOf(
                    POST_NOTIFICATIONS
                )
            )
        }
        // VpnService.prepare returns null once the app already holds VPN consent, and in that case
        // ifGranted runs without analytics or a dialog.
        if (!BaseApplication.appContext.isVpnPermissionGranted()) {
            if (showWarning) {
                // The confirm event is sent before the dialog appears, and only on the warning
                // path. The request event follows only when the positive button is pressed.
                analyticsContext?.sendVpnPermissionConfirm()
                context?.let {
                    it.showConfirm(
                        title = string(R.string.permRequest),
                        text = string(R.string.vpnPerm),
                        onNegative = { onNegative() })
                    {
                        analyticsContext?.sendVpnRequestPermission()
                        // The trailing lambda is the dialog's positive action, and it hands all
                        // three callbacks on to requestVpnPermission.
                        browserActivity.requestVpnPermission(
                            onPermissionGranted = onPositive,
                            onPermissionDenied = onNegative,
                            ifAlreadyGranted = ifGranted
                        )
                    }
                }
            } else {
                // Without the warning, no analytics events are sent.
                browserActivity.requestVpnPermission(onPositive, onNegative, ifGranted)
            }
        } else {
            ifGranted()
        }
    }

    /**
     * S_V2 is API 32. Up to it the legacy storage pair is checked; from API 33 only
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are checked.
     */
    fun isStoragePermsGranted(context: Context): Boolean = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        isGranted(context, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
    } else {
        isGranted(context, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
    }

    fun grantPermissionsStorage(
        activityOrFragment: ActivityOrFragmentWrapper,
        onSuccess: () -> Unit
    ) {
        // On API 33 and up, the check covers images and video while the request below also asks
        // for READ_MEDIA_AUDIO. Because requestPermission reports success only when all are
        // granted, a denied audio permission means onSuccess is not called after the prompt. A
        // denial gives no callback at all.
        if (!isStoragePermsGranted(activityOrFragment.requireContext())) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    requestPermission(
                        activityOrFragment = activityOrFragment,
                        onPositive = onSuccess,
                        onNegative = {},
                        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
                    )
                } else {
                    requestPermission(
                        activityOrFragment = activityOrFragment,
                        onPositive = onSuccess,
                        onNegative = {},
                        READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO
                    )
                }
        } else {
            onSuccess()
        }
    }

    /**
     * To download file to the MediaStore.Downloads on Android 10+ you don't need any permissions.
     * For before Android 10 you need [WRITE_EXTERNAL_STORAGE] permission
     */
    fun isWritePermissionForDownloadsGranted(context: Context): Boolean =
        isAndroid10OrHigher() || isGranted(context, WRITE_EXTERNAL_STORAGE)

    /**
     * Q is API 29. From there this returns true without checking READ_EXTERNAL_STORAGE.
     */
    fun isReadPermissionForDownloadsGranted(context: Context): Boolean =
        isAndroid10OrHigher() || isGranted(context, READ_EXTERNAL_STORAGE)

    /**
     * Checks permissions [WRITE_EXTERNAL_STORAGE] and [READ_EXTERNAL_STORAGE] for Android before 10
     * and asks for them if they aren't granted
     */
    fun checkAndRequestPermissionsForDownloads(
        activityOrFragment: ActivityOrFragmentWrapper,
        onSuccess: () -> Unit
    ) {
        val context = activityOrFragment.requireContext()
        // Both checks return true on API 29 and up, so onSuccess runs at once there. Below it,
        // both legacy permissions must already be held.
        if (isWritePermissionForDownloadsGranted(context) &&
            isReadPermissionForDownloadsGranted(context)
        ) {
            onSuccess()
        } else {
            requestPermissionsForDownloads(activityOrFragment, onSuccess)
        }
    }

    private fun requestPermissionsForDownloads(
        activityOrFragment: ActivityOrFragmentWrapper,
        onSuccess: () -> Unit
    ) {
        if (isAndroid10OrHigher()) {
            // To download file to the MediaStore.Downloads on Android 10+
            // you don't need any permissions.
            // For before Android 10 you need WRITE_EXTERNAL_STORAGE permission
            onSuccess()
        } else {
            // Below API 29, both legacy permissions are requested together, and onSuccess runs
            // only if both are granted. A denial calls nothing.
            requestPermission(
                activityOrFragment = activityOrFragment,
                onPositive = onSuccess,
                onNegative = {},
                WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Returns false at the first permission that is not granted and true when all are granted.
     * With no permissions given, it returns true.
     */
    private fun isGranted(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
    /**
     * prepare returns an Intent that asks the user for consent, or null when consent is already
     * held.
     */
    private fun Context.isVpnPermissionGranted(): Boolean = VpnService.prepare(this) == null

    /**
     * Q is API 29, which is Android 10.
     */
    private fun isAndroid10OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
