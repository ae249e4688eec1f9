/*
 * Shared helpers for the browser UI, grouped by job. File icons are chosen from a download's name,
 * MIME type and URI. Local files are opened in other apps. Views are faded, shaken or resized.
 * Touches are split into clicks and long presses. Coroutines are tied to lifecycle states, and dp
 * and px are converted. The icon and file-opening code both rely on getFileName and
 * getFileExtension. The lifecycle helpers return the launched Job, so callers can cancel it early.
 */
package com.apps.fatal.privacybrowser.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.VideoView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MimeTypes
import com.apps.fatal.common_domain.DateUtil
import com.apps.fatal.common_domain.FileNameUtil
import com.apps.fatal.common_domain.mapIfNotNullNorEmpty
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.haptic
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView
import java.io.File
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Time in ms a finger must stay down before setSmartClickListener fires the long-click callback
 * instead of the click.
 */
const val DEFAULT_LONG_PRESS_DELAY = 500L
/**
 * Default fade length in ms for the animated visibility helpers.
 */
const val VISIBILITY_DURATION = 300L

/**
 * Passes a download's name, MIME type and URI to the general resolver below.
 */
fun getFileIconData(downloadedFile: DownloadsHelper.DownloadEntity): FileIconView.Data {
    return getFileIconData(
        name = downloadedFile.name,
        mimeType = downloadedFile.mimeType,
        uri = downloadedFile.uri
    )
}

/**
 * Tries four sources in order, moving on only when the previous one yields null. They are the
 * extension table, the MIME type, a general icon labelled with a non-empty extension, then
 * Unknown. For example, "report.xyz" with "application/pdf" misses the table, then matches by MIME
 * and gives Pdf("xyz").
 */
fun getFileIconData(name: String, mimeType: String?, uri: Uri?): FileIconView.Data {
    val ext = getFileExtension(name)
    return ext.mapIfNotNullNorEmpty { getFileIconDataByExt(this, uri) }
        ?:  mimeType.mapIfNotNullNorEmpty { getFileIconDataByMimeType(this, ext, uri) }
        ?: ext?.takeIf { it.isNotEmpty() }?.let { FileIconView.Data.General(it) }
        ?: FileIconView.Data.Unknown
}

/**
 * Exact string match on the extension. Only image and video results keep the URI, since only those
 * receive it; other kinds take the extension as their label.
 */
private fun getFileIconDataByExt(ext: String, uri: Uri?) : FileIconView.Data? {
    return when (ext) {
        "mp3", "ogg", "wav" -> FileIconView.Data.Audio
        "mp4", "mkv", "mov", "avi", "webm" -> FileIconView.Data.Video(uri)
        "gif", "png", "jpg", "jpeg", "svg", "webp" -> FileIconView.Data.Image(uri)
        "7z", "rar", "zip", "tar", "gz", "arc", "bz", "bz2" -> FileIconView.Data.Archive
        "txt", "log" -> FileIconView.Data.Text
        "pdf" -> FileIconView.Data.Pdf(ext)
        "js" -> FileIconView.Data.Js(ext)
        "xls", "xlsx" -> FileIconView.Data.Excel(ext)
        "ppt", "pptx" -> FileIconView.Data.PowerPoint(ext)
        "doc", "docx" -> FileIconView.Data.Word(ext)
        "apk", "aab", "xapk" -> FileIconView.Data.Apk(ext)
        "json", "xml", "html", "htm", ".ics", "css", "jar", "cfg", "csv" -> FileIconView.Data.General(ext)
        else -> null
    }
}

/**
 * Fallback when the extension is unknown. A non-null extension is kept as the label; otherwise a
 * default one is used, e.g. Word("doc").
 */
private fun getFileIconDataByMimeType(mimeType: String, ext: String?, uri: Uri?) : FileIconView.Data? {
    return when {
        MimeTypes.isText(mimeType) -> FileIconView.Data.Text
        MimeTypes.isImage(mimeType) -> FileIconView.Data.Image(uri)
        MimeTypes.isAudio(mimeType) -> FileIconView.Data.Audio
        MimeTypes.isVideo(mimeType) -> FileIconView.Data.Video(uri)
        MimeTypesX.isArchive(mimeType) -> FileIconView.Data.Archive
        MimeTypesX.isPdf(mimeType) -> FileIconView.Data.Pdf(ext ?: "pdf")
        MimeTypesX.isApk(mimeType) -> FileIconView.Data.Apk(ext ?: "apk")
        MimeTypesX.isWord(mimeType) -> FileIconView.Data.Word(ext ?: "doc")
        MimeTypesX.isExcel(mimeType) -> FileIconView.Data.Excel(ext ?: "xls")
        MimeTypesX.isPowerPoint(mimeType) -> FileIconView.Data.PowerPoint(ext ?: "ppt")
        MimeTypesX.isXml(mimeType) -> FileIconView.Data.General(ext ?: "xml")
        MimeTypesX.isJson(mimeType) -> FileIconView.Data.General(ext ?: "json")
        MimeTypesX.isJs(mimeType) -> FileIconView.Data.Js(ext ?: "js")
        else -> null
    }
}


//Opens the uri in an external app; on failure retries with a mime type guessed from the file name
fun Uri.openLocalUri(activity: Activity, mimeType: String?) {
    var openUri = this
    try {
        if (this.scheme?.equals("file") == true && this.path != null) {
            val authority = "browser.private.jet.vpn.web.adblock.fileprovider"
            val newFile: File = File(path)
            openUri = FileProvider.getUriForFile(activity, authority, newFile)
        }
        val takeFlags: Int = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        // A name that cannot be resolved falls back to a default text name, so such files are
        // opened with VIEW and never with the install action.
        val openFilename: String = getFileName(activity, openUri)?: "m.txt"
        val ext = getFileExtension(openFilename)
        //apk files are started with INSTALL_PACKAGE instead of VIEW
        val action = if (ext != "apk") Intent.ACTION_VIEW else Intent.ACTION_INSTALL_PACKAGE
        val intent: Intent = Intent(action)
        intent.setDataAndType(openUri, mimeType)
        intent.flags = takeFlags
        activity.startActivity(intent)
    } catch (e: Exception) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The retry ignores the caller's type and guesses one from the original URI's file name.
        intent.setDataAndType(openUri, getMimeType(this, activity))
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open file with media player")
            showToast(R.string.open_file_failed_msg.string())
        }
    }
}

fun getMimeType(uri: Uri, ctx: Context): String {
    var mimeType = "*/*"
    try {
        val filename = getFileName(ctx, uri)
        val extension = filename?.let { getFileExtension(it) }
        when (extension?.lowercase(Locale.ROOT)) {
            "mp3", "mpeg", "wav" -> return "audio/mpeg"
            "mp4" -> return "video/mp4"
            "pdf" -> return "application/pdf"
            "jpg", "jpeg" -> return "image/jpeg"
            "png" -> return "image/png"
            "gif" -> return "image/gif"
            "doc", "docx" -> return "application/msword"
            "txt" -> return "text/plain"
            "ppt", "pptx" -> return "application/vnd.ms-powerpoint"
            "xls", "xlsx" -> return "application/vnd.ms-excel"
            "zip" -> return "application/zip"
            "rar" -> return "application/x-rar-compressed"
        }
    } catch (ignore: Exception) {}

    return mimeType
}

/**
 * Reads DISPLAY_NAME from the first row of a content query. Returns null for a null cursor, no
 * rows or no such column. The use block closes the cursor.
 */
fun getFileName(context: Context, uri: Uri): String? {
    var result: String? = null
    context.contentResolver.query(uri, null, null, null, null).use { cursor ->
        if (cursor != null) {
            val columnIndex: Int = if (cursor.moveToFirst()) {
                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            } else {
                -1
            }
            if (columnIndex != -1) result = cursor.getString(columnIndex)
        }
    }
    return result
}

fun getFileExtension(fileName: String): String? = FileNameUtil.getExtension(fileName)


/**
 * Substring test, so order matters: ("video/mp4", "video") is true, but swapped it is false.
 */
fun isMatchingMimeType(type: String, mimeType: String): Boolean {
    return type.contains(mimeType)
}


/**
 * Throws when the fragment is detached or its host is not MainActivity.
 */
fun Fragment.getMainActivity(): MainActivity {
    return requireActivity() as MainActivity
}

/**
 * Null while detached. The cast still throws if the host is some other activity.
 */
fun Fragment.getMainActivityIfAttached(): MainActivity? {
    return activity as MainActivity?
}


/**
 * Once faded out, the view is set to GONE and alpha is reset to 1, so a later plain visible()
 * shows it fully opaque.
 */
fun View.goneAnimated(dur: Long = VISIBILITY_DURATION) {
    animate().alpha(0f).apply {
        interpolator = DecelerateInterpolator()
        duration = dur
        withEndAction {
            gone()
            alpha = 1f
        }
    }
}



/**
 * Fills the current Video View as a rectangle that will always cover the area of its parent
 * keeps the given ratio
 */
fun VideoView.fillParent(parent: View, ratio: Pair<Int, Int> = (9 to 16)) {
    // Posted so the parent has been measured and its width and height are not zero. Sizing makes
    // the video cover the parent. With parent 1080x2400 and 9:16, the height at full width is
    // 1080/9*16 = 1920, less than 2400. So the height becomes 2400 and the width 2400/16*9 = 1350,
    // cropping the sides.
    parent.post {
        val vp = layoutParams

        // Adjust width as necessary
        val contentHeight = (parent.width.toFloat() / ratio.first * ratio.second).toInt()
        if (contentHeight < parent.height) {
            // adjust width
            vp.height = parent.height
            vp.width = parent.height / ratio.second * ratio.first
        } else {
            // adjust height
            vp.height = contentHeight
            vp.width = parent.width
        }
        layoutParams = vp
    }
}

/**
 * Alpha is set to 0 before showing, so the fade always starts from transparent, even if the view
 * was already visible.
 */
fun View.visibleAnimated(dur: Long = VISIBILITY_DURATION) {
    alpha = 0f
    visible()
    animate().alpha(1f).apply {
        interpolator = DecelerateInterpolator()
        duration = dur
        withEndAction {
            alpha = 1f
        }
    }
}

/**
 * As with goneAnimated, alpha is reset after hiding, so the next show is not left transparent.
 */
fun View.invisibleAnimated(dur: Long = VISIBILITY_DURATION) {
    alpha = 1f
    animate().alpha(0f).apply {
        interpolator = DecelerateInterpolator()
        duration = dur
        withEndAction {
            invisible()
            alpha = 1f
        }
    }
}


/**
 * Three chained moves run one after another: left by the distance, right by the distance, then
 * back to 0. With the defaults this lasts about 150 ms.
 */
fun View.shake(shakeDistance: Float = 10f,
               shakeDuration: Long = 50L,
               interpolator: BaseInterpolator = OvershootInterpolator()) {
    this.animate()
        .translationX(-shakeDistance)
        .setDuration(shakeDuration)
        .setInterpolator(interpolator)
        .withEndAction(Runnable {
            this.animate()
                .translationX(shakeDistance)
                .setDuration(shakeDuration)
                .withEndAction(Runnable {
                    this.animate()
                        .setInterpolator(interpolator)
                        .translationX(0f)
                        .setDuration(shakeDuration)
                        .start()
                })
                .start()
        }
        )
        .start()
}


/**
 * Each call makes its own main-thread scope for the long-press timers. The handler logs errors
 * from the callbacks instead of crashing. The listener returns false, so the view's own touch
 * handling still runs and keeps isPressed updated.
 */
fun View.setSmartClickListener(
    longPressTimeout : Long = DEFAULT_LONG_PRESS_DELAY,
    onLongClick: ((View) -> Unit)? = null,
    onClick: (View) -> Unit) {
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler {
            _, ex -> Timber.tag("SmartClickListener").e(ex)
    })
    setOnTouchListener { v, event ->
        when (event.action) {
            // With no long-click callback, no timer starts and only clicks are reported.
            MotionEvent.ACTION_DOWN -> onLongClick?.let {
                scope.launch {
                    delay(longPressTimeout)
                    // The callback fires only if the finger is still down after the timeout.
                    if (v.isPressed) {
                        haptic()
                        it(v)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Press length decides the outcome. With a 500 ms timeout, a 300 ms press posts a
                // click. A 600 ms press has already fired the long click at 500 ms, so no click
                // follows.
                if (event.eventTime - event.downTime < longPressTimeout) {
                    postDelayed({ onClick(v) }, 10L)
                }
                // Cancels a pending long-press timer, so lifting early never triggers it.
                scope.coroutineContext.cancelChildren()

            }
            MotionEvent.ACTION_CANCEL -> {
                scope.coroutineContext.cancelChildren()
            }
        }
        false
    }
}



/**
 * The popup is anchored to this view and aligned to its end edge. The item id is passed on, and
 * every pick counts as handled.
 */
fun View.showPopupMenu(menuId: Int, onPick: (itemId: Int) -> Unit) {
    val popupMenu = PopupMenu(context, this)
    popupMenu.inflate(menuId)
    popupMenu.gravity = Gravity.END
    popupMenu.setForceShowIcon(true)
    popupMenu.setOnMenuItemClickListener {
        onPick(it.itemId)
        true
    }
    popupMenu.show()
}

/**Launches [block] in [lifecycleScope] and runs it each time the lifecycle is started */
inline fun Lifecycle.launchAndRepeatOnStart(
    lifecycleScope: LifecycleCoroutineScope,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    crossinline block: suspend () -> Unit
): Job {
    // repeatOnLifecycle starts the block when STARTED is reached and cancels it on falling below.
    // It starts it again on the next start, until the scope ends. The block runs on
    // Dispatchers.Default by default, so UI work must switch threads.
    return lifecycleScope.launch(dispatcher) {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

/**Runs the given [block] each time the lifecycle is started */
inline fun LifecycleOwner.launchAndRepeatOnStart(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    crossinline block: suspend () -> Unit
): Job {
    // Same as the Lifecycle variant, but uses the owner's own scope and lifecycle.
    return lifecycleScope.launch(dispatcher) {
        this@launchAndRepeatOnStart.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

/**
 * Runs the block on lifecycleScope's main dispatcher instead of Default.
 */
inline fun LifecycleOwner.repeatOnStarted(crossinline block: suspend () -> Unit): Job {
    return lifecycleScope.launch {
        this@repeatOnStarted.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}
/**Runs the given [block] each time the lifecycle is created*/
inline fun LifecycleOwner.launchAndRepeatOnCreated(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    crossinline block: suspend () -> Unit
): Job {
    // Restarts only when the owner passes through CREATED again, as a fragment view lifecycle
    // does.
    return lifecycleScope.launch(dispatcher) {
        this@launchAndRepeatOnCreated.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            block()
        }
    }
}

inline fun LifecycleOwner.repeatOnCreated(crossinline block: suspend () -> Unit): Job {
    return lifecycleScope.launch {
        this@repeatOnCreated.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            block()
        }
    }
}

/**
 * The block is cancelled on each pause and restarted on resume.
 */
inline fun LifecycleOwner.launchAndRepeatOnResume(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    crossinline block: suspend () -> Unit
): Job {
    return lifecycleScope.launch(dispatcher) {
        this@launchAndRepeatOnResume.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            block()
        }
    }
}

inline fun LifecycleOwner.delayedViewAction(
    timeMillis: Long,
    crossinline block: suspend () -> Unit) : Job {
    // Cancelled along with the lifecycleScope, so if the owner is destroyed before the delay ends,
    // the block never runs.
    return lifecycleScope.launch {
        delay(timeMillis)
        withContext(Dispatchers.Main) {
            block()
        }
    }
}

/**
 * Uses system display metrics and truncates. At density 2.75, 100.toPx() gives 275 and 100.toDp()
 * gives 36.
 */
fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
fun Float.toDp(): Float = (this / Resources.getSystem().displayMetrics.density)
fun Float.toPx(): Float = (this * Resources.getSystem().displayMetrics.density)


/**
 * Formats the date with DateUtil's D_MMMM_YYYY pattern.
 */
fun Date.formatNextPayment() : String =
    DateUtil.dateToString(this, DateUtil.Format.D_MMMM_YYYY)
