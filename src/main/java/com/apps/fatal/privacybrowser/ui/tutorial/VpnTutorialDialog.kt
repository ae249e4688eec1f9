/*
 * Shows a full-screen, transparent, non-cancelable tutorial that spotlights a view supplied by the
 * host and places a message panel with a pointer above it. The host is resolved in onAttach.
 * onStart waits until the host's target view has a width, records its screen rectangle in
 * targetInfo, and runs setup again. The earlier setup call from onViewCreated finds targetInfo
 * null, so it hides the panel and resets the overlay. The second call positions the overlay hole
 * and the panel, then wires buttons that send analytics events and dismiss the dialog.
 */
package com.apps.fatal.privacybrowser.ui.tutorial

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.DebugUtils
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.common_domain.tutorial.TutorialType
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.updateMargins
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.databinding.DialogTutorialVpnBinding
import timber.log.Timber
import kotlin.math.roundToInt

class VpnTutorialDialog : DialogFragment() {
    private val binding: DialogTutorialVpnBinding by viewBinding(createMethod = CreateMethod.INFLATE)
    /**
     * Stays null when neither the parent fragment nor the context implements Host; onStart then
     * finds no target view and dismisses.
     */
    private var host: Host? = null

    /**
     * Supplies the fragment manager that shows the dialog, the view to spotlight, and the action
     * run on accept.
     */
    interface Host {
        val childFragmentManager: FragmentManager
        val vpnTutorialTargetView: View?

        fun onTurnOnVpnFromTutorial()
    }

    companion object {
        private const val FRAGMENT_TAG = "vpn_tutorial"
        
        // Множитель увеличения подсветки: 1.0f = размер кнопки, 1.5f = в полтора раза больше
        private const val HOLE_SIZE_MULTIPLIER = 1.5f
        val tutorialType = TutorialType.VPN_BUTTON

        /**
         * The shown event is sent right after show() is called, before the dialog has been
         * attached or measured.
         */
        fun show(parent: Host) {
            Timber.v("show()")
            VpnTutorialDialog().show(parent.childFragmentManager, FRAGMENT_TAG)
            FirebaseEvents.send(FEvent.TutorialShown(tutorialType = tutorialType))
        }
    }

    private data class TargetInfo(
        val screenX: Int,
        val screenY: Int,
        val width: Int,
        val height: Int,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * A parent fragment that implements Host takes priority over the activity context.
         */
        host = parentFragment
            .let { it as? Host }
            ?: context as? Host

        DebugUtils.trace("onAttach(), host: $host")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_JetBrowser_Dialog_FullScreenTutorial)
        // Back presses and outside taps do not dismiss it, so only the close and accept buttons
        // end the tutorial.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * The window fills the screen with a transparent background and no dim, and its content is
     * drawn behind the system bars. Insets are therefore applied to contentContainer by hand.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            WindowCompat.setDecorFitsSystemWindows(this,false)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowInsetsHandler.applyInsets(binding.contentContainer)
        setup(binding)
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the dialog becomes visible, so the target is measured again and
        // setup runs again, replacing the click listeners.
        val sourceView = host?.vpnTutorialTargetView
        if (sourceView == null) {
            Timber.e(ErrorReport("No target view for VpnTutorialDialog [host=$host]"))
            dismiss()
            return
        }

        sourceView.onViewHasSize {
            targetInfo = getElementScreenPosition(sourceView)
            setup(binding)
        }
    }

    /**
     * Holds absolute screen coordinates and is null until the target has been measured in onStart.
     */
    private var targetInfo: TargetInfo? = null

    private fun setup(binding: DialogTutorialVpnBinding) {
        val safeTargetInfo = targetInfo
        if (safeTargetInfo != null) {
            Timber.d("Setup with info: $safeTargetInfo")
            // The panel stays invisible until its margins are computed, so it never appears at its
            // default position.
            val dialogView = binding.dialogView

            //Скрываем диалог
            dialogView.invisible()

            //Когда View отмасштабируется, произведем нужные настройки
            binding.root.onViewHasSize {
                //Позиционируем диалог и говорим куда смотреть
                positionDialogAndHighlightTargetView(
                    binding = binding,
                    info = safeTargetInfo
                )

                //Выравнивание произошло, можно показываться
                binding.root.post {
                    // Posted so the panel is shown only after the new margins have gone through a
                    // layout pass.
                    binding.dialogView.visible()
                }
            }

            binding.closeBtn.setThrottledOnClickListener {
                FirebaseEvents.send(FEvent.TutorialDeclined(tutorialType = tutorialType))
                dismiss()
            }
            binding.acceptBtn.setThrottledOnClickListener {
                FirebaseEvents.send(FEvent.TutorialAccepted(tutorialType = tutorialType))
                host?.onTurnOnVpnFromTutorial()
                dismiss()
            }
        } else {
            Timber.d("No target info for VpnTutorialDialog. Waiting for it...")
            binding.dialogView.gone()
            binding.overlay.reset()
        }
    }

    /**
     * Example: a 100x80 target at screen (900,2000) with the root at (0,0) gives a center of
     * (950,2040), buttonRadius 50 and holeRadius 75. With a root of 1080x2200, bottomMargin =
     * 2200-2040+75 = 235 and the LTR pointer end margin = 1080-950+75 = 205, each minus the
     * combined padding.
     */
    private fun positionDialogAndHighlightTargetView(
        binding: DialogTutorialVpnBinding,
        info: TargetInfo
    ) {
        Timber.v("positionDialogAndHighlightTargetView()")

        // Получаем позицию корневого View диалога на экране
        val rootLocation = IntArray(2)
        binding.root.getLocationOnScreen(rootLocation)

        // Конвертируем абсолютные координаты экрана в координаты относительно root View
        val targetXInRoot = info.screenX - rootLocation[0]
        // The root may be offset on screen, so both positions must use the same origin or the hole
        // shifts.
        val targetYInRoot = info.screenY - rootLocation[1]

        // Центр кнопки в координатах root
        val targetCenterX = targetXInRoot + info.width / 2f
        val targetCenterY = targetYInRoot + info.height / 2f

        // Радиус отверстия больше кнопки
        // Используем HOLE_SIZE_MULTIPLIER для настройки
        val buttonRadius = kotlin.math.max(info.width, info.height) / 2f
        // The larger side is used, so the circle covers the whole of a non-square target.
        val holeRadius = buttonRadius * HOLE_SIZE_MULTIPLIER

        binding.overlay.setHighlightedArea(PointF(targetCenterX, targetCenterY), holeRadius)

        // Размещаем dialogView от нижнего края экрана вверх относительно центра кнопки
        (binding.dialogView.layoutParams as FrameLayout.LayoutParams).bottomMargin =
            ((binding.root.height - targetCenterY + holeRadius).roundToInt()
                    - (binding.contentContainer.paddingBottom + binding.dialogView.paddingBottom))

        // Вычисляем отступ для колышка, чтобы вершина совпадала с центром кнопки
        val isRtl = binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL the end edge is on the left, so the distance is measured from x = 0 rather than
        // from the right edge.
        val pointerEndMargin =
            if (isRtl) {
                //В РТЛ локали надо выровнить внутри отступа справа
                (targetCenterX + holeRadius)
            } else {
                //В привычной локали выровняем колышек под центр кнопки
                (binding.root.width - targetCenterX + holeRadius)
            }.roundToInt() -
                    (binding.contentContainer.paddingEnd +
                            binding.dialogView.paddingEnd)

        //Двигаем колышек по marginEnd
        binding.pointerView.updateMargins(
            end = pointerEndMargin
        )
    }

    /**
     * getLocationOnScreen returns the top-left corner; the width and height are read together with
     * it so the center can be derived later.
     */
    private fun getElementScreenPosition(anchorView: View): TargetInfo {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        //Приводим все к виду левый верхний угол + размеры
        return TargetInfo(
            screenX = x,
            screenY = y,
            width = anchorView.width,
            height = anchorView.height
        )
    }

    /**
     * Ждет пока у view будет размер и тогда уже выполняет [action].
     */
    private fun <T: View> T.onViewHasSize(action: T.() -> Unit) {
        // Only the width is checked. A view with a width but zero height runs the action at once.
        if (width > 0) {
            action()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0) {
                        action()
                        // The listener removes itself after the first layout with a width, so the
                        // action runs at most once per call.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }
}
