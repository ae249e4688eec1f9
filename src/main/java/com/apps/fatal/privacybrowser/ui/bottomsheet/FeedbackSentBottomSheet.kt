/*
 * Shows a confirmation sheet that only the throttled done button can close. Its host is resolved
 * in onAttach, preferring a parent fragment over the activity, and cleared in onDetach. On
 * dismissal the host's onFeedbackSentDismissed callback is posted to the main looper.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.databinding.BottomSheetFeedbackSentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class FeedbackSentBottomSheet : BottomSheetDialogFragment() {

    private val binding: BottomSheetFeedbackSentBinding by viewBinding(CreateMethod.INFLATE)
    private val doneButton get() = binding.doneBtn
    private var host: Host? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the sheet no longer dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doneButton.setThrottledOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = parentFragment as? Host ?: context as? Host
    }

    override fun onDismiss(dialog: DialogInterface) {
        Timber.v("onDismiss()")
        super.onDismiss(dialog)
        host?.let {
            // The host is captured as `it` before posting, so the callback still runs after
            // onDetach sets the field to null; it runs once super.onDismiss has finished.
            Handler(Looper.getMainLooper()).post { it.onFeedbackSentDismissed() }
        }
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    interface Host {

        fun getChildFragmentManager(): FragmentManager

        /**
         * The empty default lets hosts ignore the dismissal event unless they override it.
         */
        fun onFeedbackSentDismissed() {
            // do nothing
        }
    }

    companion object {

        fun show(parent: Host) {
            // Shown without a tag, so it cannot later be looked up by tag.
            FeedbackSentBottomSheet().show(parent.getChildFragmentManager(), null)
        }
    }
}
