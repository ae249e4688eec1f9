/*
 * Works out whether the Google Play in-app review flow would really show a dialog, shares the
 * answer as a replayed Boolean, and starts the review flow on request, opening the Play Store
 * listing in some failure cases. canReviewCheck runs in a singleton scope, asks for ReviewInfo and
 * emits true only when that info is not a no-op; failures emit false. openGoogleRateDialog first
 * checks Play Services, launches the flow, then runs canReviewCheck again and calls onSuccess
 * after a delay.
 */
package com.apps.fatal.privacybrowser.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.core.net.toUri
import com.apps.fatal.common_domain.emitInScope
import com.google.android.gms.common.ConnectionResult.SUCCESS
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Утилита для работы с Google Play In-App Review API
 *
 * Логика работы:
 * 1. Доступность диалога оценки асинхронно проверяется через [canReviewCheck]
 * 2. Для показа диалога оценки вызывается [openGoogleRateDialog]
 *
 * @see ReviewManagerFactory
 */
object RequestReviewUtil {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the shared scope, so later checks
     * and emits still run.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    // replay = 1, чтобы новые подписчики получали последнее значение
    private val _isCanReview = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * No initial value is replayed, so collectors see nothing until the first check emits.
     */
    val isCanReview: SharedFlow<Boolean>
        get() = _isCanReview

    /**
     * Проверяет доступность Review API и сохраняет результат в [isCanReview]
     */
    fun canReviewCheck(context: Context) {
        Timber.v("canReviewCheck()")
        // The try below only catches exceptions thrown while the manager or request is being
        // built; failures reported later by the task are handled inside the listener.
        scope.launch(Dispatchers.Main) {
            try {
                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        // Availability is read from the text form of ReviewInfo: text containing
                        // isNoOp=false gives true, and any other text gives false.
                        val isReviewFlowLaunch = reviewInfo.toString().contains("isNoOp=false")
                        Timber.i("Review availability check successful, isCanReview=$isReviewFlowLaunch (result: $reviewInfo)")
                        _isCanReview.emitInScope(scope, isReviewFlowLaunch)
                    } else {
                        Timber.e(task.exception, "Checking review availability failed")
                        _isCanReview.emitInScope(scope, false)
                    }
                }
            } catch (e: Exception) {
                // Google Play Review API может быть недоступен на некоторых эмуляторах или устройствах
                Timber.e(e, "Error checking review availability")
                _isCanReview.emitInScope(scope, false)
            }
        }
    }

    /**
     * Пытается открыть диалог оценки через Google Play In-App Review API.
     * @return Результат операции: успех или исключение
     */
    fun openGoogleRateDialog(activity: Activity, onSuccess: () -> Unit): Result<Any> {
        // Only exceptions thrown synchronously in this block end up in the Result; outcomes that
        // arrive later in the listeners never change it.
        return runCatching {
            when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)) {
                SUCCESS -> {
                    // A one-element array gives the delayed lambda a flag it can change, so
                    // onSuccess runs at most once per call; each call gets a new array.
                    val isDialogLaunchedSuccessfully = booleanArrayOf(false)

                    val manager: ReviewManager = ReviewManagerFactory.create(activity)
                    val request: Task<ReviewInfo> = manager.requestReviewFlow()
                    request.addOnCompleteListener { task: Task<ReviewInfo> ->
                        if (task.isSuccessful) {
                            // Показываем диалог - это основное действие
                            val reviewInfo = task.result
                            val flow = manager.launchReviewFlow(activity, reviewInfo)
                            // When flowTask is not successful, neither onSuccess nor the store
                            // fallback runs.
                            flow.addOnCompleteListener { flowTask ->
                                if (flowTask.isSuccessful) {
                                    // Обновляем статус доступности
                                    canReviewCheck(activity)

                                    // Небольшая задержка для показа диалога, потом вызываем callback
                                    Handler(activity.mainLooper).postDelayed({
                                        // The callback fires 3000 ms after the flow completes, on
                                        // the activity's main looper.
                                        if (!isDialogLaunchedSuccessfully[0]) {
                                            isDialogLaunchedSuccessfully[0] = true
                                            onSuccess()
                                        }
                                    }, 3000)
                                }
                            }
                        } else {
                            // The reason code passed here has no effect; openGP ignores it.
                            openGP(activity, 2)
                        }
                    }
                }

                else -> {
                    // Play Services is missing or not usable, so the store listing is opened
                    // instead of the in-app dialog.
                    openGP(activity, 3)
                }
            }
        }
    }

    /**
     * Fallback: открывает Google Play в браузере/Play Store app
     */
    private fun openGP(activity: Activity, @Suppress("UNUSED_PARAMETER") reason: Int) {
        openGooglePlayAppForRate(activity)
    }

    private fun openGooglePlayAppForRate(activity: Activity) {
        // The market scheme targets an installed store app by this app's package name.
        val uri: Uri = "market://details?id=${activity.packageName}".toUri()
        val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NO_HISTORY with MULTIPLE_TASK and NEW_DOCUMENT opens the store in its own task, and
            // that task is left out of this app's back stack.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }

        try {
            activity.startActivity(goToMarketIntent)
        } catch (e: ActivityNotFoundException) {
            // Used only when nothing handles the market URI; the plain intent carries none of the
            // flags above.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=${activity.packageName}".toUri()
                )
            )
        }
    }
}
