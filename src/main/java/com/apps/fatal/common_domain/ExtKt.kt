/*
 * Shared helpers used across the app. Resource lookups go through the contexts held by
 * BaseApplication, or through resActivity when it is set, and a screen density that is read once
 * and cached. Other helpers convert between bitmaps, Base64 and data URLs, transform lists and
 * nullable values, and launch coroutines. Some detect the current process name so work can be
 * limited to processes whose name does or does not contain "singBox". The rest open dial, SMS,
 * email, maps and contact screens, and build device-info maps and strings.
 */
package com.apps.fatal.common_domain

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

private const val TAG = "common_domain.ext"

private val timber: Timber.Tree get() = Timber.tag(TAG)

inline fun <reified I : Any> Any.takeIfIsInstance(void: I.() -> Unit) = try {
    if (this is I) void(this) else null
} catch (e: Exception) {
    null
}

/**
 * Depth-first and children-first: for root > A(group) > b, action gets b and then A. The receiver
 * itself is never passed to action.
 */
fun ViewGroup.forEachChildTraversed(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            child.forEachChildTraversed(action)
        }
        action(child)
    }
}

/**
 * Each call launches its own coroutine, so the caller never suspends even if emit has to wait for
 * buffer space. Separate calls are not guaranteed to emit in call order.
 */
fun <T> MutableSharedFlow<T>.emitInScope(
    scope: CoroutineScope,
    value: T,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    scope.launch(dispatcher) {
        emit(value)
    }
}

/**
 * Lets a conditional transform sit inside a call chain: block's result replaces the receiver only
 * when condition is true.
 */
fun <T> T.runIf(condition: Boolean, block: T.() -> T): T =
    if (condition) block() else this

fun <T, E> T.runIfNotNull(value: E?, block: T.(E) -> T): T =
    if (value != null) block(value) else this

/**
 * get size, in pixels, of dp
 */
private var density: Float = 0F
/**
 * The first call reads the density from the given context and every later call returns the cached
 * value, whatever context is passed. A cached value of 0 means the density has not been read yet.
 */
private fun getDensity(context: Context): Float {
    if (density == 0F) {
        density = context.resources.displayMetrics.density
    }
    return density
}

/**
 * Scales by density and rounds up, e.g. density 2.75 and dp 10 give 27.5, which becomes 28.0. A
 * zero input returns 0 after the density is cached. For negative inputs, ceil rounds toward zero:
 * -27.5 becomes -27.
 */
fun dp(dp: Float): Float {
    val density = getDensity(BaseApplication.appContext)
    if (dp == 0F) {
        return 0F
    }
    return ceil(density * dp)
}

/**
 * Always reads application resources, not resActivity, and returns the dimension already converted
 * to pixels.
 */
fun dimen(@DimenRes id: Int): Float {
    return BaseApplication.appContext.resources.getDimension(id)
}

/**
 * Returns the raw float value of a float-format resource, without density scaling.
 */
fun dimenFloat(@DimenRes id: Int): Float {
    return ResourcesCompat.getFloat(BaseApplication.appContext.resources, id)
}

/**
 * Truncates the pixel value toward zero.
 */
fun dimenPixelOffset(@DimenRes id: Int): Int {
    return BaseApplication.appContext.resources.getDimensionPixelOffset(id)
}

/**
 * Rounds the pixel value, and a nonzero dimension never yields 0 pixels.
 */
fun dimenPixelSize(@DimenRes id: Int): Int {
    return BaseApplication.appContext.resources.getDimensionPixelSize(id)
}

/**
 * Prefers the activity context so themed colors resolve. If reading BaseApplication.activityCtx
 * throws, the application context is used instead.
 */
fun color(@ColorRes res: Int): Int {
    val context: Context = try {
        BaseApplication.activityCtx
    } catch (e: Exception) {
        BaseApplication.appContext
    }
    return ContextCompat.getColor(context, res)
}

/**
 * Every string and plural helper below resolves through here, so a non-null resActivity decides
 * their locale and configuration.
 */
private fun getResources(): Resources {
    return resActivity?.resources ?: BaseApplication.appContext.resources
}

/**
 * A process-wide activity reference that stays in place until it is reassigned.
 */
var resActivity: AppCompatActivity? = null

/**
 * Evaluated on each access, so it follows later changes to resActivity.
 */
val res: Resources get() = getResources()

fun string(@StringRes resId: Int): String = getResources().getString(resId)

// Receiver forms of string, dp, dimen, dimenPixelSize, color and byteArrayToBitmap, as callers
// also write them.
@JvmName("stringOf")
fun Int.string(): String = string(this)

@JvmName("dpOf")
fun Float.dp(): Float = dp(this)

@JvmName("dimenOf")
fun Int.dimen(): Float = dimen(this)

@JvmName("dimenPixelSizeOf")
fun Int.dimenPixelSize(): Int = dimenPixelSize(this)

@JvmName("colorOf")
fun Int.color(): Int = color(this)

@JvmName("byteArrayToBitmapOf")
fun ByteArray.byteArrayToBitmap(): Bitmap = byteArrayToBitmap(this)

fun string(@StringRes resId: Int, vararg formatArgs: Any): String =
    getResources().getString(resId, *formatArgs)

/**
 * The quantity only selects the plural form. Any placeholder in the chosen string is left
 * unfilled.
 */
fun plurals(@PluralsRes id: Int, quantity: Int): String {
    return getResources().getQuantityString(id, quantity)
}

/**
 * Passes quantity both as the selector and as the only format argument, e.g. 3 with "%d files"
 * gives "3 files".
 */
fun pluralsFormat(@PluralsRes id: Int, quantity: Int): String {
    return getResources().getQuantityString(id, quantity, quantity)
}

/**
 * Resource id 0 returns null without a lookup. Otherwise the same activity-then-application
 * context choice as color applies.
 */
fun drawable(@DrawableRes res: Int): Drawable? {
    val context: Context = try {
        BaseApplication.activityCtx
    } catch (e: Exception) {
        BaseApplication.appContext
    }
    return if (res == 0) null else context.getDrawable(res)
}

/**
 * Unset sides stay at id 0, and ifNotZero turns them into 0 pixels without a lookup. Passing only
 * topId gives Insets(0, px, 0, 0).
 */
fun Resources.insetsOf(
    @DimenRes leftId: Int = 0,
    @DimenRes topId: Int = 0,
    @DimenRes rightId: Int = 0,
    @DimenRes bottomId: Int = 0
): Insets {
    return Insets.of(
        leftId.ifNotZero(::getDimensionPixelSize),
        topId.ifNotZero(::getDimensionPixelSize),
        rightId.ifNotZero(::getDimensionPixelSize),
        bottomId.ifNotZero(::getDimensionPixelSize)
    )
}

/**
 * Renders at the drawable's intrinsic size and overwrites its bounds. Bitmap.createBitmap throws
 * when either intrinsic dimension is not positive, as with drawables that report -1.
 */
fun Drawable.getBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/**
 * Encodes as PNG and copies the bytes out before the stream is closed.
 */
fun Bitmap.toByteArray(): ByteArray {
    val stream: ByteArrayOutputStream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 80, stream)
    val byteArray: ByteArray = stream.toByteArray()
    try {
        stream.close()
        stream.flush()
    } catch (e: Exception) {
        Log.e("ljkhlhjk", e.toString())
    }
    return byteArray
}

/**
 * NO_WRAP keeps the output on one line, with no newline characters.
 */
fun ByteArray.getString(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

/**
 * Stripping the "base64," prefix lets this take either plain Base64 or the tail of a data URL.
 * Malformed input makes Base64.decode throw IllegalArgumentException.
 */
fun String.decodeBase64(): ByteArray {
    return Base64.decode(this.removePrefix("base64,"), Base64.NO_WRAP)
}

/**
 * Keeps the text after the first ';', so a data URL's "base64,<data>" part reaches decodeBase64.
 * Without a ';' the whole string is decoded.
 */
fun String.decodeDataUrl(): ByteArray {
    return substringAfter(";").decodeBase64()
}

/**
 * BitmapFactory returns null for bytes it cannot decode. The non-null return type then makes
 * Kotlin throw a NullPointerException here, which the two callers below catch.
 */
fun byteArrayToBitmap(array: ByteArray): Bitmap {
    return BitmapFactory.decodeByteArray(array, 0, array.size)
}

/**
 * Catching Throwable turns bad Base64, undecodable bytes and out-of-memory errors into null. The
 * full input is logged at verbose level.
 */
fun base64ToBitmap(str: String): Bitmap? {
    return try {
        byteArrayToBitmap(str.decodeBase64())
    } catch (e: Throwable) {
        Timber.e(e, "Failed to convert base64 to bitmap")
        Timber.v("base64ToBitmap() -- base64: $str")
        null
    }
}

fun String.dataUrlToBitmap(): Bitmap? {
    return try {
        byteArrayToBitmap(decodeDataUrl())
    } catch (e: Throwable) {
        Timber.e(e, "Failed to convert dataUrl to bitmap")
        Timber.v("dataUrlToBitmap() -- url: $this")
        null
    }
}

/**
 * Flattens lists nested to any depth, e.g. [1,[2,[3]],4] gives [1,2,3,4]. A null element makes the
 * cast to Any throw.
 */
fun List<*>.flattenList(): List<Any> {
    val result = mutableListOf<Any>()
    for (e in this) if (e is List<*>) {
        Timber.tag("kmklnklnl-list").v("$e")
        result.addAll(e.flattenList())
    } else {
        Timber.tag("kmklnklnl-not-list").v("$e")
        result.add(e as Any)
    }
    return result
}

/**
 * Keeps the first n items matching predicate and every non-matching item, in order. For
 * [a1,b,a2,a3] with n=2 the result is [a1,b,a2]. A collection whose size is at most n cannot hold
 * more than n matches, so it is copied unchanged.
 */
fun <T> Iterable<T>.dropIfMoreThan(n: Int, predicate: (T) -> Boolean): List<T> {
    require(n >= 0) { "Requested element count $n is less than zero." }
    if (n == 0) return filterNot(predicate)
    if (this is Collection<*> && n >= size) return toList()
    val resultList = ArrayList<T>()
    var count = 0
    for (item in this) {
        if (predicate(item)) {
            if (count < n) {
                count += 1
                resultList.add(item)
            }
        } else {
            resultList.add(item)
        }
    }
    return resultList
}

/**
 * getItem is called only when value is true. Both branches return a list, and the true branch
 * returns a new one.
 */
fun <T> List<T>.appendIf(value: Boolean, getItem: () -> T): List<T> {
    return if (value) {
        this + getItem()
    } else {
        this
    }
}

/**
 * Repeats the list, e.g. [1,2] * 3 gives [1,2,1,2,1,2]. n of 1 returns a copy and n of 0 or less
 * returns an empty list.
 */
operator fun <T> List<T>.times(n: Int): List<T> {
    return when {
        n <= 0 -> emptyList()

        n == 1 -> this.toList()

        else -> {
            val buf = mutableListOf<T>()
            repeat(n) { buf.addAll(this) }
            buf
        }
    }
}

/**
 * Zero counts as valid, so the result of an indexOf can be passed straight in.
 */
fun <T> Int.mapIfNotNegative(block: (Int) -> T): T? {
    return if (this >= 0) block(this) else null
}

/**
 * Zero passes through without calling block, which is how insetsOf skips unset resource ids.
 */
fun Int.ifNotZero(block: (Int) -> Int): Int {
    return if (this == 0) 0 else block(this)
}

fun <T> Int.mapIfNotZero(block: (Int) -> T): T? {
    return if (this == 0) null else block(this)
}

fun <T> String?.mapIfNotNullNorEmpty(block: String.() -> T): T? {
    return if (isNullOrEmpty()) null else block()
}

/**
 * defaultValue receives the original receiver, which is either null or empty.
 */
fun String?.ifNullOrEmpty(defaultValue: String?.() -> String): String? {
    return if (isNullOrEmpty()) defaultValue() else this
}

/**
 * Returns the Job. delay is cancellable, so cancelling the job or scope before the delay ends
 * means block never runs.
 */
fun CoroutineScope.postDelayed(
    delay: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    block: suspend () -> Unit
) = launch(dispatcher) {
    delay(delay)
    block.invoke()
}

/**
 * API 28 and above asks Application directly. Older versions read /proc first and fall back to
 * ActivityManager when that yields null.
 */
fun getCurrentProcessName(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        getProcessNameLegacy() ?: getProcessNameLegacyFallBack()
    }
}

/**
 * cmdline holds NUL-separated arguments, so only the bytes before the first 0 are kept as the
 * name. They are decoded with the default charset and trimmed, and any I/O failure returns null.
 */
private fun getProcessNameLegacy(): String? {
    return try {
        val bytes = File("/proc/${android.os.Process.myPid()}/cmdline").inputStream().use {
            val bytes = it.readBytes()
            val separatorIndex = bytes.indexOf(0)
            if (separatorIndex != -1) bytes.copyOf(separatorIndex) else bytes
        }
        String(bytes).trim()
    } catch (e: Exception) {
        Timber.e(e, "Failed to get process name (legacy)")
        null
    }
}

/**
 * Finds this process's pid among the running app processes. The result is null when the list is
 * null or has no entry for this pid.
 */
private fun getProcessNameLegacyFallBack(context: Context? = BaseApplication.appContext): String? {
    if (context == null) return null
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processInfoList = activityManager.runningAppProcesses
    if (processInfoList == null) {
        Timber.e("Failed to get running app processes: ActivityManager returned null")
        return null
    }
    val pid = android.os.Process.myPid()
    for (processInfo in processInfoList) {
        if (processInfo.pid == pid) {
            return processInfo.processName
        }
    }
    return null
}

/**
 * Runs block only when the process name is known and lacks "singBox", so an unknown name runs
 * nothing. A null result can mean the block was skipped, threw an Exception, or returned null
 * itself.
 */
inline fun <R> runIfNotVpnProcess(block: () -> R): R? {
    val processName: String? = getCurrentProcessName()
    Timber.tag("ProcessNameNotVpn").v("Process name: $processName")
    if (processName != null && processName.contains("singBox").not()) {
        return try {
            block()
        } catch (e: Exception) {
            Timber.e(e, "ERROR in runIfNotVpnProcess invoke")
            null
        }
    }
    return null
}

/**
 * Shares the name check with runIfNotVpnProcess, so at most one of the two runs a block for a
 * given process name.
 */
inline fun <R> runIfVpnProcess(block: () -> R): R? {
    val processName: String? = getCurrentProcessName()
    Timber.tag("ProcessNameNotVpn").v("Process name: $processName")
    if (processName != null && processName.contains("singBox")) {
        return try {
            block()
        } catch (e: Exception) {
            Timber.e(e, "ERROR in runIfVpnProcess invoke")
            null
        }
    }
    return null
}

fun String.getDomain(): String {
    var domain = lowercase()
    domain.indexOf('/', 8).takeIf { it != -1 }?.let { lastIndex ->
        domain = domain.substring(0, lastIndex)
    }
    return Uri.parse(domain).host?.removePrefix("www.") ?: domain
}

fun Context.copyUrlToClipboard(url: String): Boolean {
    return ClipboardUtil.copyURL(this, url)
}

fun Context.shareWith(data: String): Boolean {
    return ShareUtil.shareText(this, data)
}

/**
 * ACTION_DIAL only pre-fills the dialer and does not place a call. Any failure, such as no
 * matching app, is logged and shown as a generic error toast. The helpers below follow the same
 * pattern.
 */
fun Context.openPhone(data: String) {
    try {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$data")
        startActivity(intent)
    } catch (t: Throwable) {
        Timber.e(t, "Failed to open phone, data=$data")
        showUnexpectedErrorToast()
    }
}

fun Context.openSms(data: String) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$data")
        startActivity(intent)
    } catch (t: Throwable) {
        Timber.e(t, "Failed to open sms, data=$data")
        showUnexpectedErrorToast()
    }
}

fun Context.openEmail(data: String) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$data")
        startActivity(intent)
    } catch (t: Throwable) {
        Timber.e(t, "Failed to open email, data=$data")
        showUnexpectedErrorToast()
    }
}

fun Context.openMapsByUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (t: Throwable) {
        Timber.e(t, "Failed to open maps, url=$url")
        showUnexpectedErrorToast()
    }
}

/**
 * Converts data with UrlUtils.getGeoUrl and opens the result with ACTION_VIEW.
 */
fun Context.openMaps(data: String) {
    openMapsByUrl(UrlUtils.getGeoUrl(data))
}

/**
 * Opens the new-contact editor with the phone field pre-filled. The contact is saved only if the
 * user confirms.
 */
fun Context.openAddToContacts(phoneNumber: String) {
    try {
        val addContactIntent = Intent(Intent.ACTION_INSERT)
        addContactIntent.type = ContactsContract.Contacts.CONTENT_TYPE
        addContactIntent.putExtra(
            ContactsContract.Intents.Insert.PHONE,
            phoneNumber
        )
        startActivity(addContactIntent)
    } catch (t: Throwable) {
        Timber.e(t, "Failed to open add to contacts, phoneNumber=$phoneNumber")
        showUnexpectedErrorToast()
    }
}

/**
 * getFileExtensionFromUrl returns an empty string when it finds no extension, and looking up an
 * empty extension gives null. Extensionless content URIs therefore return null.
 */
fun Uri.getMimeType(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this.toString())
    return if (extension != null) {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    } else {
        null
    }
}

/**
 * The authority must match a FileProvider declared in the manifest. A file outside the provider's
 * configured paths makes getUriForFile throw, which returns null here.
 */
fun File.contentUri(context: Context = BaseApplication.appContext): Uri? {
    return try {
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            this
        )
    } catch (e: Exception) {
        Timber.e(e, "Error getting content URI from file: $this")
        null
    }
}

/**
 * Rebuilt on every access, and null if any step throws. build_type is always the literal
 * "release". app_build uses longVersionCode on API 28 and above.
 */
val Context.deviceInfoMap: HashMap<String, String>?
    get() = try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        hashMapOf<String, String>(
            "app_package" to packageInfo.packageName,
            "project_name" to appName,
            "app_version" to (packageInfo.versionName ?: "0"),
            "version_code" to packageInfo.versionCode.toString(),
            "app_build" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            },
            "device_os" to "Android",
            "device_os_version" to Build.VERSION.RELEASE,
            "device_locale" to Locale.getDefault().toString(),
            "device_name" to Build.MODEL,
            "build_type" to "release",
            "device_screen_height" to displayMetrics.heightPixels.toString(),
            "device_screen_width" to displayMetrics.widthPixels.toString(),
        )
    } catch (ignored: Exception) {
        null
    }

/**
 * Loads the manifest label, which can be localized.
 */
val Context.appName: String
    get() = "${applicationInfo.loadLabel(packageManager)}"

/**
 * Fragment.resources requires an attached fragment and throws IllegalStateException otherwise. As
 * with plurals, no format arguments are applied.
 */
fun Fragment.getQuantityString(@PluralsRes id: Int, quantity: Int): String {
    return resources.getQuantityString(id, quantity)
}

fun Fragment.getQuantityStringFormat(@PluralsRes id: Int, quantity: Int): String {
    return resources.getQuantityString(id, quantity, quantity)
}

/**
 * Opening and closing a stream tests readability. A null stream still returns true, while a
 * missing file or denied access throws and gives false.
 */
fun Uri.isFileExists(context: Context): Boolean {
    return try {
        context.contentResolver.openInputStream(this)?.close()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Counts UTF-8 bytes, e.g. "é" gives 2, and treats null as an empty string.
 */
fun String?.sizeInBytes(): Int {
    return (this ?: "").toByteArray().size
}

/**
 * Builds a user-agent-style line shaped like "<name>/<version>; release (<model>; Android/<os>;
 * <locale>; <width>x<height>)". A failure yields an empty map and therefore an empty string.
 * String.format uses the default locale.
 */
val Context.deviceInfoString: String
    get() {
        fun getDeviceInfoMap(): HashMap<String, String> {
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                return hashMapOf(
                    "app_package" to packageInfo.packageName,
                    "project_name" to appName,
                    "app_version" to (packageInfo.versionName ?: "0"),
                    "version_code" to packageInfo.versionCode.toString(),
                    "app_build" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode.toString()
                    } else {
                        packageInfo.versionCode.toString()
                    },
                    "device_os" to "Android",
                    "device_os_version" to Build.VERSION.RELEASE,
                    "device_locale" to Locale.getDefault().toString(),
                    "device_name" to Build.MODEL,
                    "build_type" to "release",
                    "device_screen_height" to displayMetrics.heightPixels.toString(),
                    "device_screen_width" to displayMetrics.widthPixels.toString(),
                )
            } catch (ignored: Exception) {
                return hashMapOf()
            }
        }
        return getDeviceInfoMap().run {
            if (this.isNotEmpty()) String.format(
                "%s/%s; %s (%s; Android/%s; %s; %s)",
                this["project_name"],
                this["app_version"],
                this["build_type"],
                this["device_name"],
                this["device_os_version"],
                this["device_locale"],
                this["device_screen_width"] + "x" + this["device_screen_height"],
            )
            else ""
        }
    }
