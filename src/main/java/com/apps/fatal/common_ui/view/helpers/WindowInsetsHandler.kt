/*
 * Installs window-inset handling on views and keeps views clear of system bars and the keyboard.
 * InsetsCallback acts as both the apply-insets listener and the animation callback for one view.
 * While a keyboard animation runs it withholds the ime part, and when the animation ends it
 * re-dispatches the insets it stored. InsetsAnimationCallback subclasses move or pad a view on
 * every animation frame by the amount the keyboard exceeds the system bars, then reset it when the
 * animation ends. The applyInsets family computes padding from chosen sides plus base and minimum
 * padding, and passes only the unused remainder on to children.
 */
package com.apps.fatal.common_ui.view.helpers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import timber.log.Timber

object WindowInsetsHandler {
    /*
        It will apply vertical and horizontal padding from window insets for fragment root view
        for those insets type that we should handle, there are ime, statusBar and navigationBar.
     */
    @Deprecated(
        message = "Will be removed with whole policy logic",
        replaceWith = ReplaceWith("handleWindowInsets(view)")
    )
    /**
     * Goes through PaddingByPolicy, which checks the policy on every inset pass before padding the
     * view; when the policy skips the view, its padding is left untouched.
     */
    fun handleWindowInsets(
        fragment: Fragment,
        view: View,
        policy: ApplyWindowInsets,
    ) {
        handleWindowInsets(
            view,
            InsetsCallback.PaddingByPolicy(
                fragment = fragment,
                mainInsetTypes = Type.systemBars,
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                applyPolicy = policy
            )
        )
    }

    /**
     * Applies padding from system bars and ime insets to the view.
     * Ime insets are held back while the keyboard animation runs and are dispatched again when it ends.
     */
    fun handleWindowInsets(view: View) {
        handleWindowInsets(
            view,
            InsetsCallback.Padding(
                mainInsetTypes = Type.systemBars,
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )
        )
    }

    /**
     * The same object must be registered both ways. The animation callback flips the deferral flag
     * and re-dispatches the stored insets, while the listener applies them. Without the animation
     * registration the flag would stay true, and ime insets would be padded immediately instead of
     * once at the end.
     */
    private fun handleWindowInsets(view: View, listener: InsetsCallback) {
        ViewCompat.setWindowInsetsAnimationCallback(view, listener)
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /**
     * The containerView receives system bars plus ime through apply only when no keyboard
     * animation is running; during one it receives system bars alone. Meanwhile animatedView
     * follows the keyboard frame by frame through a translation.
     */
    fun applySmoothKeyboardHandling(
        containerView: View,
        animatedView: View,
        relatedView: View? = null,
        textInputForFocus: View? = null,
        apply: (view: View, windowInsets: WindowInsetsCompat, insets: Insets) -> Unit,
    ) {
        val callback =
            InsetsCallback.Custom(Type.systemBars, WindowInsetsCompat.Type.ime(), apply = apply)
        ViewCompat.setWindowInsetsAnimationCallback(containerView, callback)
        ViewCompat.setOnApplyWindowInsetsListener(containerView, callback)
        animateByKeyboard(
            inputHolder = animatedView,
            relatedView = relatedView,
            textInputForFocus = textInputForFocus
        )
    }

    /**
     * Every view registered here is translated by the keyboard height minus the system bar insets,
     * per side, and returned to zero translation when the animation ends.
     */
    fun animateByKeyboard(
        inputHolder: View,
        relatedView: View? = null,
        textInputForFocus: View? = null,
    ) {
        ViewCompat.setWindowInsetsAnimationCallback(
            inputHolder,
            InsetsAnimationCallback.Translation(
                inputHolder,
                Type.systemBars,
                WindowInsetsCompat.Type.ime(),
                // the focus callback on the text input has to receive the animation as well
                dispatchMode = if (textInputForFocus != null) {
                    WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
                } else {
                    // With STOP, the inputHolder's descendants get no animation callbacks, which
                    // is fine when no focus callback sits below it.
                    WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
                },
            )
        )
        // The related view gets its own Translation with the default STOP mode, so it moves by the
        // same computed amount as inputHolder.
        relatedView?.let {
            ViewCompat.setWindowInsetsAnimationCallback(
                relatedView,
                InsetsAnimationCallback.Translation(
                    relatedView,
                    Type.systemBars,
                    WindowInsetsCompat.Type.ime()
                )
            )
        }
        // Focus is adjusted only after an ime animation finishes, never during one.
        textInputForFocus?.let {
            ViewCompat.setWindowInsetsAnimationCallback(
                it,
                FocusAfterInsetsAnimationCallback(
                    it,
                    WindowInsetsCompat.Type.ime()
                )
            )
        }
    }

    /**
     * The view's whole padding is overwritten with the keyboard excess on each frame and set back
     * to 0 on all sides when the animation ends.
     */
    fun animatePaddingsByKeyboard(
        view: View,
    ) {
        ViewCompat.setWindowInsetsAnimationCallback(
            view,
            InsetsAnimationCallback.Padding(
                view,
                Type.systemBars,
                WindowInsetsCompat.Type.ime(),
            )
        )
    }

    /**
     * Example: the insets are (left 0, top 24, right 0, bottom 48) and top=false, with no base or
     * min. The adjusted value is (0, 0, 0, 48), and children then see (0, 24, 0, 0), so the top
     * inset stays available below.
     */
    fun applyInsets(
        view: View,
        typeMask: Int = Type.systemBars,
        top: Boolean = true,
        left: Boolean = true,
        right: Boolean = true,
        bottom: Boolean = true,
        basePadding: Insets? = null,
        minPadding: Insets? = null,
        apply: (view: View, padding: Insets) -> Unit,
    ) = view.doOnApplyWindowInsets { v, windowInsets ->
        val insets = windowInsets.getInsets(typeMask)

        // A side that is switched off contributes 0 before base and min padding are applied, so it
        // can still end up non-zero through them.
        val adjustedInsets = Insets.of(
            if (left) insets.left else 0,
            if (top) insets.top else 0,
            if (right) insets.right else 0,
            if (bottom) insets.bottom else 0
        ).let {
            // The base padding is added on top of the inset, per side.
            if (basePadding != null) {
                Insets.add(it, basePadding)
            } else {
                it
            }
        }.let {
            // The minimum is enforced per side after the base is added, e.g. a bottom of 20 with a
            // min bottom of 32 yields 32.
            if (minPadding != null) {
                Insets.max(it, minPadding)
            } else {
                it
            }
        }

        apply(v, adjustedInsets)

        // Replaces the typeMask insets with whatever was not applied here, so descendants only
        // handle the remainder of the insets.
        return@doOnApplyWindowInsets WindowInsetsCompat.Builder(windowInsets)
            .setInsets(typeMask, Insets.subtract(insets, adjustedInsets))
            .build()
    }

    /**
     * setPadding replaces all four existing paddings, including any set in XML. onSetPadding runs
     * afterwards with the same values.
     */
    fun applyInsets(
        view: View,
        typeMask: Int = Type.systemBars,
        top: Boolean = true,
        left: Boolean = true,
        right: Boolean = true,
        bottom: Boolean = true,
        onSetPadding: ((padding: Insets) -> Unit)? = null,
        basePadding: Insets? = null,
        minPadding: Insets? = null,
    ) {
        applyInsets(
            view,
            typeMask,
            top,
            left,
            right,
            bottom,
            basePadding,
            minPadding,
        ) { v, padding ->
            v.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )
            onSetPadding?.invoke(padding)
        }
    }

    /**
     * Only the bottom inset is used; it becomes the space's height. The space must already have
     * layout params when insets arrive.
     */
    fun applyBottomInsetsToSpaceHeight(
        view: View,
        space: View,
        typeMask: Int = Type.systemBars,
    ) {
        // The positional arguments are top, left and right false and bottom true, with no base or
        // min padding.
        applyInsets(view, typeMask, false, false, false, true, null, null) { _, padding ->
            val params = space.layoutParams as ViewGroup.LayoutParams
            params.height = padding.bottom
            space.layoutParams = params
        }
    }

    /**
     * All sides default to false, so only the sides requested receive an inset; the other sides
     * still get their padding overwritten with 0 or with base/min values.
     */
    fun applyInsetsOnly(
        view: View,
        typeMask: Int = Type.systemBars,
        top: Boolean = false,
        left: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false,
        basePadding: Insets? = null,
        minPadding: Insets? = null,
    ) = applyInsets(
        view,
        typeMask,
        top,
        left,
        right,
        bottom,
        null,
        basePadding,
        minPadding,
    )

    /**
     * Pads left and right from insets; top and bottom come only from basePadding/minPadding, if
     * any.
     */
    fun applyHorizontalInsets(
        view: View,
        typeMask: Int = Type.systemBars,
        basePadding: Insets? = null,
        minPadding: Insets? = null,
    ) = applyInsets(
        view,
        typeMask,
        false,
        true,
        true,
        false,
        null,
        basePadding,
        minPadding,
    )

    /**
     * Only the bottom side is taken from insets, typically so the last items can scroll above the
     * navigation bar.
     */
    fun applyBottomInsetForRecycler(
        recycler: RecyclerView,
        typeMask: Int = Type.systemBars,
        basePadding: Insets? = null,
        minPadding: Insets? = null,
    ) = applyInsets(
        recycler,
        typeMask,
        false,
        false,
        false,
        true,
        null,
        basePadding,
        minPadding,
    )

    /**
     * Gives focus to the view once the keyboard has finished showing and nothing else is focused,
     * and takes focus away once the keyboard has hidden.
     */
    private class FocusAfterInsetsAnimationCallback(
        private val view: View,
        val animatedInsetTypes: Int,
        dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP,
    ) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            if (animation.typeMask and animatedInsetTypes != 0) {
                // Posting runs the check after onEnd returns, when the root insets are queried
                // afresh.
                view.post { checkFocus() }
            }
        }

        private fun checkFocus() {
            // Missing root insets count as the keyboard being hidden.
            val isKeyboardVisible = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(animatedInsetTypes) == true
            // Requests focus only when no view in the hierarchy holds focus, so focus held by
            // another field is kept.
            if (isKeyboardVisible && view.rootView.findFocus() == null) {
                view.requestFocus()
            } else if (!isKeyboardVisible && view.isFocused) {
                view.clearFocus()
            }
        }

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: List<WindowInsetsAnimationCompat>,
        ): WindowInsetsCompat {
            return insets
        }
    }

    private abstract class InsetsAnimationCallback(
        protected val view: View,
        private val basicInsetTypes: Int,
        private val animatedInsetTypes: Int,
        dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP,
    ) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: List<WindowInsetsAnimationCompat>,
        ): WindowInsetsCompat {
            // The insets are passed on unchanged; this callback only reads them.
            processInsets(insets)
            return insets
        }

        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            // Runs after every animation this view receives, whatever its type mask, and restores
            // padding or translation to zero.
            reset(view)
        }

        protected fun processInsets(insets: WindowInsetsCompat) {
            // Example: ime bottom 300 and system bars bottom 48 give an extra bottom of 252. With
            // the keyboard hidden, an ime bottom of 0 gives -48, which Insets.NONE then clamps to
            // 0.
            val extraInsets = Insets.subtract(
                insets.getInsets(animatedInsetTypes),
                insets.getInsets(basicInsetTypes)
            )
            val diffInsets = Insets.max(extraInsets, Insets.NONE)
            apply(view, diffInsets)
        }

        protected abstract fun apply(view: View, diff: Insets)
        protected abstract fun reset(view: View)

        class Padding(
            view: View,
            basicInsetTypes: Int,
            animatedInsetTypes: Int,
            dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
        ) : InsetsAnimationCallback(view, basicInsetTypes, animatedInsetTypes, dispatchMode) {

            override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                super.onPrepare(animation)
                // Applies the current root insets before the first animation frame, so the
                // starting padding matches the keyboard state.
                processInsets(WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets))
            }

            override fun apply(view: View, diff: Insets) =
                view.setPadding(diff.left, diff.top, diff.right, diff.bottom)

            override fun reset(view: View) =
                view.setPadding(0, 0, 0, 0)
        }

        class Translation(
            view: View,
            basicInsetTypes: Int,
            animatedInsetTypes: Int,
            dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP,
        ) : InsetsAnimationCallback(view, basicInsetTypes, animatedInsetTypes, dispatchMode) {
            override fun apply(view: View, diff: Insets) {
                // Example: an extra bottom of 252 gives translationY -252, which moves the view up
                // by the keyboard height above the bars.
                view.translationX = (diff.left - diff.right).toFloat()
                view.translationY = (diff.top - diff.bottom).toFloat()
            }

            override fun reset(view: View) {
                view.translationX = 0f
                view.translationY = 0f
            }
        }
    }

    /**
     * Read only by PaddingByPolicy to decide whether a fragment's root view is padded.
     */
    enum class ApplyWindowInsets {
        ALWAYS,
        ONLY_FOR_ROOT_FRAGMENT,
        NEVER
    }

    /**
     * A parent fragment implementing this marker makes ONLY_FOR_ROOT_FRAGMENT apply padding.
     */
    interface RootContainer

    private abstract class InsetsCallback(
        val mainInsetTypes: Int,
        val deferredInsetTypes: Int,
    ) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
        OnApplyWindowInsetsListener {

        /**
         * The view and insets from the latest apply pass are kept so onEnd can re-dispatch them
         * after a deferred animation.
         */
        private var view: View? = null
        private var lastWindowInsets: WindowInsetsCompat? = null
        /**
         * Is false only between onPrepare and onEnd of an animation that involves the deferred
         * types.
         */
        private var applyDeferred = true

        override fun onApplyWindowInsets(
            v: View,
            windowInsets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            view = v
            lastWindowInsets = windowInsets
            // Example: with system bars bottom 48 and ime bottom 300, both types together give a
            // bottom of 300. During a keyboard animation only 48 is used.
            val type = if (applyDeferred) mainInsetTypes or deferredInsetTypes else mainInsetTypes
            val typeInsets = windowInsets.getInsets(type)
            applyInsets(v, windowInsets, typeInsets)
            // The applied types are set to NONE so descendants do not pad for them again;
            // unapplied types pass through.
            return WindowInsetsCompat.Builder(windowInsets)
                .setInsets(type, Insets.NONE)
                .build()
        }

        /**
         * Stops onEnd from re-dispatching to a view this callback chose not to pad.
         */
        protected fun resetData() {
            view = null
            lastWindowInsets = null
        }

        override fun onPrepare(animation: WindowInsetsAnimationCompat) {
            // Any overlap between the animation's mask and the deferred types starts the deferral.
            if (animation.typeMask and deferredInsetTypes != 0) {
                applyDeferred = false
            }
        }

        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            // The re-dispatch calls onApplyWindowInsets again with applyDeferred true, so the
            // final keyboard inset is applied in one step.
            if (!applyDeferred && animation.typeMask and deferredInsetTypes != 0) {
                applyDeferred = true
                val v = view
                val windowInsetsCompat = lastWindowInsets
                if (v != null && windowInsetsCompat != null) {
                    ViewCompat.dispatchApplyWindowInsets(v, windowInsetsCompat)
                }
            }
        }

        protected abstract fun applyInsets(
            view: View,
            windowInsets: WindowInsetsCompat,
            insets: Insets,
        )

        /**
         * The callback is only interested in animation start and end, so frames pass through
         * untouched.
         */
        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnims: MutableList<WindowInsetsAnimationCompat>,
        ): WindowInsetsCompat {
            return insets
        }

        class Custom(
            mainInsetTypes: Int,
            deferredInsetTypes: Int,
            private val apply: (view: View, windowInsets: WindowInsetsCompat, insets: Insets) -> Unit,
        ) : InsetsCallback(mainInsetTypes, deferredInsetTypes) {
            override fun applyInsets(
                view: View,
                windowInsets: WindowInsetsCompat,
                insets: Insets,
            ) = apply.invoke(view, windowInsets, insets)
        }

        open class Padding(
            mainInsetTypes: Int,
            deferredInsetTypes: Int,
        ) : InsetsCallback(mainInsetTypes, deferredInsetTypes) {
            /**
             * All four paddings are replaced with the inset values, discarding any earlier
             * padding.
             */
            override fun applyInsets(view: View, windowInsets: WindowInsetsCompat, insets: Insets) =
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }

        @Deprecated(
            "Will be removed with whole policy logic",
        )
        class PaddingByPolicy(
            val fragment: Fragment,
            mainInsetTypes: Int,
            deferredInsetTypes: Int,
            val applyPolicy: ApplyWindowInsets,
        ) : Padding(mainInsetTypes, deferredInsetTypes) {

            override fun onApplyWindowInsets(
                v: View,
                windowInsets: WindowInsetsCompat,
            ): WindowInsetsCompat {
                // Only a direct FragmentContainerView parent can be matched by its tag.
                val rootView = v.parent as? FragmentContainerView
                when (applyPolicy) {
                    ApplyWindowInsets.ALWAYS -> Unit
                    ApplyWindowInsets.ONLY_FOR_ROOT_FRAGMENT -> {
                        // Padding is applied only when the parent container is tagged
                        // "root_container" or the parent fragment implements RootContainer.
                        // Otherwise the insets are returned unconsumed, for children to handle.
                        if (rootView?.tag != "root_container" && fragment.parentFragment !is RootContainer) {
                            resetData()
                            return windowInsets
                        }
                    }

                    ApplyWindowInsets.NEVER -> {
                        resetData()
                        return windowInsets
                    }
                }
                // Logged on every pass that does apply padding, i.e. for ALWAYS and for matched
                // root fragments.
                Timber.e(
                    ErrorReport(
                        "Apply windowInsets by policy for fragment ${fragment.javaClass.simpleName}, policy = $applyPolicy." +
                            " We should not use this mechanism - apply insets manually."
                    )
                )
                return super.onApplyWindowInsets(v, windowInsets)
            }
        }
    }

    /**
     * The getters read WindowInsetsCompat each time they are accessed; no value is cached.
     */
    object Type {
        val systemBars: Int get() = WindowInsetsCompat.Type.systemBars()
        val systemBarsAndIme: Int get() = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
    }
}
