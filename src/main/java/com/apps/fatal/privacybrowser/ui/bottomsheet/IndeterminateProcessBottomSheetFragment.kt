/*
 * Shows a bottom sheet that cannot be cancelled, with an optional title and description, while
 * some process runs, and reports its attach and detach to a host. show() puts the title and
 * description into the fragment's arguments and adds the sheet through the host's child fragment
 * manager. onViewCreated reads them back and hides whichever is empty. onAttach picks the host,
 * parent fragment first and activity second, and hands it the dialog instance; onDetach reports
 * the detach and drops the reference.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.databinding.BottomSheetIndeterminateProcessBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

class IndeterminateProcessBottomSheetFragment : BottomSheetDialogFragment() {
    private val binding: BottomSheetIndeterminateProcessBinding by viewBinding(CreateMethod.INFLATE)

    private val titleView: MaterialTextView get() = binding.titleView
    private val descView: MaterialTextView get() = binding.descView

    /**
     * Null when neither the parent fragment nor the context implements Host, and cleared in
     * onDetach so no reference outlives the attachment.
     */
    private var host: Host? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, back presses and outside taps do not dismiss the sheet, so the dialog
        // must be dismissed from code.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The delegate inflates the binding itself, so inflater and container are not used.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, a missing key and an empty string all hide the view; for example
        // show(host, "", "Saving") shows only the description.
        val title = arguments?.getString(ARG_TITLE) ?: ""
        if (title.isNotEmpty()) {
            titleView.text = title
            titleView.visible()
        } else {
            titleView.gone()
        }

        val desc = arguments?.getString(ARG_DESC) ?: ""
        if (desc.isNotEmpty()) {
            descView.text = desc
            descView.visible()
        } else {
            descView.gone()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred as host, the activity is the fallback
        val parentHost = parentFragment as? Host ?: if (context is Host) context else null
        host = parentHost
        // This runs on every attach, including after the framework re-creates the fragment, so the
        // host always receives the current instance.
        host?.onIndeterminateProcessDialogAttached(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The detach is reported before the reference is nulled on the next line.
        host?.onIndeterminateProcessDialogDetached(this)
        host = null
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESC = "desc"

        fun show(parent: Host, title: String, desc: String) {
            val fragment = IndeterminateProcessBottomSheetFragment()
            val args = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESC, desc)
            }
            fragment.arguments = args
            // A null tag means the sheet cannot later be found by tag.
            fragment.show(parent.getChildFragmentManager(), null)
        }
    }


    interface Host {
        /**
         * This matches Fragment's own method, so a fragment host satisfies it for free, while an
         * activity host must supply it.
         */
        fun getChildFragmentManager(): FragmentManager

        /**
         * The empty default bodies let a host override neither, one or both callbacks.
         */
        fun onIndeterminateProcessDialogAttached(dialog: IndeterminateProcessBottomSheetFragment) {

        }

        fun onIndeterminateProcessDialogDetached(dialog: IndeterminateProcessBottomSheetFragment) {

        }
    }
}
