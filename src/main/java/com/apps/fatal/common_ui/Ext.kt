/*
 * Extension helpers for the UI layer cover keyboard show/hide through InputMethodManager, margin
 * and CardView padding updates that keep unspecified sides, fades and visibility toggles, and
 * attach-time callbacks. They also cover haptic feedback with a vibrator fallback, Bundle readers
 * that pick the call suited to the SDK level, and a deep copy through serialization. The View,
 * Fragment and Activity keyboard hiders each resolve a window token and hand it to the Context
 * variant. Haptic feedback on releases before R, or with a null behaviour, goes to vibrate, which
 * picks its vibrator service and effect API by SDK level.
 */
package com.apps.fatal.common_ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.apps.fatal.common_ui.view.helpers.ThrottledOnClickListener

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import timber.log.Timber

private const val TAG = "common_ui.ext"

/**
 * A getter rather than a stored value, so Timber.tag applies the tag to each log call made through
 * it.
 */
private val timber: Timber.Tree
    get() = Timber.tag(TAG)

/**
 * Show Keyboard
 * */
fun EditText.showKeyboard() {
    timber.v("showKeyboard()")
    // showSoftInput acts on the focused view, so focus is taken first.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hide Soft Key Board
 */
fun View.hideKeyboard() {
    context.hideKeyboard(windowToken)
}

/**
 * Evaluates to null and does nothing when the fragment has no view or no context.
 */
fun Fragment.hideKeyboard() = view?.let {
    context?.hideKeyboard(it.windowToken)
}

/**
 * Hide Soft Key Board
 */
fun Activity.hideKeyboard() {
    // Falls back to the decor view when nothing has focus, so a window token is still available.
    val view = currentFocus ?: window.decorView
    hideKeyboard(view.windowToken)
}

/**
 * Hide Soft Key Board
 */
fun Context.hideKeyboard(windowToken: IBinder) {
    timber.v("hideKeyboard()")
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Each default reads the current margin, so callers pass only the sides they change; for example,
 * updateMargins(top = 8) keeps start, end and bottom. The body casts without a check, so the
 * layout params must be MarginLayoutParams or a ClassCastException is thrown.
 */
fun View.updateMargins(
    start: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    end: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = top
        bottomMargin = bottom
        setMarginStart(start)
        marginEnd = end
        // Assigning layoutParams back makes the view request a layout with the new margins.
        layoutParams = this
    }
}

fun View.isViewVisible(): Boolean {
    val scrollBounds = Rect()
    // True when any part of the view is visible on screen; the filled-in rect itself is discarded.
    return getGlobalVisibleRect(scrollBounds)
}

/**
 * Show Soft Key Board
 */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The block's return value becomes the insets result of the listener, so the block decides what is
 * consumed.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, inset -> block(v, inset) }

fun View.fadeOut(dur: Long = 300) {
    animate().alpha(0f).apply {
        interpolator = LinearInterpolator()
        duration = dur
        // The view is hidden only after the fade ends; INVISIBLE keeps its layout space, unlike
        // gone().
        withEndAction { visibility = View.INVISIBLE }
    }.start()
}

fun View.fadeIn(dur: Long = 300, withEnd: (() -> Unit)? = null) {
    // Alpha is reset before showing so the fade always starts from transparent, even if the view
    // was already visible.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).apply {
        interpolator = LinearInterpolator()
        duration = dur
        withEndAction { withEnd?.invoke() }
    }.start()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * False hides with GONE rather than INVISIBLE, so the view gives up its layout space.
 */
fun View.visibleIf(state: Boolean) = if (state) visible() else gone()

/**
 * Runs the block at once if the view is attached; otherwise the block runs on the next attach.
 */
fun View.onAttachToWindowOnce(block: () -> Unit) {
    if (isAttachedToWindow)
        block.invoke()
    else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                block.invoke()
                // The listener removes itself after running, so later re-attachments do not repeat
                // the block.
                removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
            }
        })
    }
}

/**
 * The default is VIRTUAL_KEY on R and later and null below it. Below R the behaviour is ignored
 * and vibrate always runs; on R and later a null behaviour also falls back to vibrate.
 */
fun View.haptic(behaviour: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    HapticFeedbackConstants.VIRTUAL_KEY
else null
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        behaviour?.let { performHapticFeedback(it) } ?: vibrate(context)
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        vibrate(context)
    }
}

/**
 * The night bits are masked out of uiMode first, since infix and binds tighter than ==.
 * UI_MODE_NIGHT_YES with any type bits gives true; NIGHT_NO or NIGHT_UNDEFINED gives false.
 */
fun Context.isDarkModeEnabled() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Sides that are not passed keep their current content padding.
 */
fun CardView.updateContentPadding(
    left: Int = this.contentPaddingLeft,
    top: Int = this.contentPaddingTop,
    right: Int = this.contentPaddingRight,
    bottom: Int = this.contentPaddingBottom,
) = setContentPadding(left, top, right, bottom)

/**
 * Deep-copies by writing the receiver to an in-memory Java serialization stream and reading it
 * back. The receiver and everything it references must be Serializable, or writeObject throws
 * NotSerializableException.
 */
fun <T> T.clone(): T {
    val stream = ByteArrayOutputStream()
    ObjectOutputStream(stream).use { obj -> obj.writeObject(this) }
    val bytes = stream.toByteArray()
    return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as T }
}

/**
 * requireActivity throws if the fragment is not attached, and the cast throws if the host is some
 * other activity type.
 */
val Fragment.browserActivity
    get() = requireActivity() as BrowserActivity

/**
 * Reified T lets the delegate inflate the binding class itself through CreateMethod.INFLATE;
 * onViewDestroyed defaults to an empty callback.
 */
inline fun <reified T : ViewBinding> Fragment.inflateBinding(noinline onViewDestroyed: (T) -> Unit = emptyVbCallback()): ViewBindingProperty<Fragment, T> {
    return viewBinding(T::class.java, CreateMethod.INFLATE, onViewDestroyed)
}

/**
 * TIRAMISU and later use the typed getParcelable; older releases use the untyped call, whose
 * result is cast to T.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }

/**
 * A missing key gives null, but a stored string that is not a constant name of T makes enumValueOf
 * throw IllegalArgumentException. putEnum stores value.name, which getEnum reads back.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? = getString(key)?.let { enumValueOf<T>(it) }
fun Bundle.putEnum(key: String, value: Enum<*>) = putString(key, value.name)

/**
 * A short vibration, for devices where haptic feedback constants are not available.
 */
fun vibrate(context: Context, durationMs: Long = 20L) {
    // VibratorManager exists only from S; earlier releases ask for the Vibrator service directly,
    // and a missing service ends the call.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    } ?: return
    if (!vibrator.hasVibrator()) return
    // VibrationEffect exists from O; older releases pass the plain duration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(durationMs)
    }
}

/**
 * Click listener that drops clicks coming within ThrottledOnClickListener.DEFAULT_DELAY ms of the
 * last accepted one.
 */
fun View.setDebounceClickListener(onClick: (View) -> Unit) {
    setOnClickListener(ThrottledOnClickListener(action = { onClick(this) }))
}
