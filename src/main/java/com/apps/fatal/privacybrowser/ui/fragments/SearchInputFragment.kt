/*
 * Drives the search screen through SearchInputLayoutBinding and SearchInputViewModel. Each text
 * change updates the clear button, the start icon and the suggestion list. Submitting emits the
 * raw text on SearchQueryHandler.rawQueryFlow and then goes back. The view model is built in
 * provideViewModel only after injection, so baseViewModelFactory is set first. Voice input uses a
 * lazily created SpeechRecognizer whose callbacks drive the overlay and the wave animation.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.app_domain.DEFAULT_SIMPLE_FAVICON_RES
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.IS_FIRST_TIME_SEARCH
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.byteArrayToBitmap
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.getBitmap
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.dialogs.showMultiParameterDialog
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.showKeyboard
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SearchInputLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.LinkListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.SearchInputViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search screen opened from the address bar: typed text fills suggestions, Enter or a
 * suggestion hands the text to [SearchQueryHandler] (URL or search on the chosen engine) and
 * closes the screen, the microphone starts voice input, the start icon switches the engine.
 */
class SearchInputFragment : BaseFragment<SearchInputViewModel, SearchInputLayoutBinding>() {

    /**
     * Set by appInjector.inject in provideViewModel, just before ViewModelProvider reads it.
     */
    @Inject
    lateinit var baseViewModelFactory: BaseViewModelFactory

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.ALWAYS

    /**
     * Created once per fragment and attached to the recycler in onViewCreated.
     */
    private val adapter = CommonRecyclerAdapter.Simple()
    /**
     * The running suggestions load. It is cancelled before each new one starts, so an older,
     * slower result cannot overwrite a newer list.
     */
    private var suggestionsJob: Job? = null

    /**
     * The Lazy is kept apart from the delegated property so onDestroy can check isInitialized()
     * and never creates a recognizer just to destroy it. Because of requireContext(), first access
     * must happen while the fragment is attached.
     */
    private val speechRecognizerLazy = lazy { SpeechRecognizer.createSpeechRecognizer(requireContext()) }
    val speechRecognizer: SpeechRecognizer by speechRecognizerLazy

    override fun provideViewModel(): SearchInputViewModel {
        appInjector.inject(this)
        return ViewModelProvider(this, baseViewModelFactory)[SearchInputViewModel::class.java]
    }

    override fun getInflater(
        inflater: LayoutInflater,
        vg: ViewGroup?,
        attach: Boolean
    ): SearchInputLayoutBinding = SearchInputLayoutBinding.inflate(inflater, vg, attach)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.backBtn.setOnClickListener {
            hideKeyboard()
            browserActivity.invokeBack()
        }
        binding.clearBtn.setOnClickListener { binding.searchBarInput.setText("") }
        binding.micBtn.setOnClickListener {
            // The recognizer starts only from the positive callback, after the microphone
            // permission is granted.
            PermissionUtils.grantPermissionsMic(this, onPositive = SpeechRecognitionStarter(this))
        }
        with(binding.searchBarInput) {
            // The GO action or an Enter key-down submits; the key-up is ignored, so one press
            // submits once. Returning isEnter consumes only those events.
            setOnEditorActionListener { _, actionId, event ->
                val isEnter = actionId == EditorInfo.IME_ACTION_GO ||
                        (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                if (isEnter) onSearchBtnClick()
                isEnter
            }
            // The start icon shows the engine; a tap on it opens the engine choice.
            setOnTouchListener { _, e ->
                val onIcon = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // In RTL the start icon sits on the right. For example, with width 600 and
                    // totalPaddingRight 80, a touch counts as on the icon when x >= 520.
                    e.x >= width - totalPaddingRight
                } else e.x <= totalPaddingLeft
                if (onIcon && e.action == MotionEvent.ACTION_UP) showSelectSearchEngineAction()
                // Touches on the icon are consumed so they do not move the cursor, and the dialog
                // opens only when the finger lifts.
                onIcon
            }
            doAfterTextChanged {
                val query = it?.toString()
                binding.clearBtn.visibleIf(!query.isNullOrEmpty())
                setStartDrawableMatchQuery(query)
                updateSuggestions(query)
            }
        }
        // The field opens empty: the engine's icon and the newest history and bookmarks.
        setStartDrawableMatchQuery(null)
        updateSuggestions(null)
        // A stored null counts as a first time, just as true does, so the engine choice appears
        // instead of the keyboard.
        if (IS_FIRST_TIME_SEARCH.getValueBlocking() != false) {
            showSelectSearchEngineAction()
        } else {
            binding.searchBarInput.showKeyboard()
        }
    }

    /**
     * Hands the typed text to the query pipeline, which MainActivity turns into a load, and closes
     * the screen.
     */
    fun onSearchBtnClick() {
        val text = binding.searchBarInput.text?.toString()
        // Launched in the activity's scope rather than the view's, so the emit is not tied to this
        // screen closing right after.
        browserActivity.lifecycleScope.launch { SearchQueryHandler.rawQueryFlow.emit(text) }
        hideKeyboard()
        browserActivity.invokeBack()
    }

    fun showSelectSearchEngine(withKeyboard: Boolean) {
        // The same onClose action goes to both the selection handler and the result handler.
        val onClose = SearchEngineCloseAction(ShowKeyboardOnClose(withKeyboard, this))
        showMultiParameterDialog(
            title = string(R.string.search_system),
            defRadioValue = SearchQueryHandler.userSearchSystem,
            onResult = SearchEngineDialogResultHandler(SearchSystemSelectedHandler(onClose, this), onClose)
        )
    }

    /**
     * A URL (as SearchQueryHandler would load it) shows the site icon, anything else the engine's.
     */
    fun setStartDrawableMatchQuery(query: String?) {
        val q = query?.trim()
        val isUrl = !q.isNullOrEmpty() &&
                (UrlUtils.isValidUrlOrData(q) || Patterns.WEB_URL.matcher("https://$q").matches())
        binding.searchBarInput.setStartIcon(
            if (isUrl) DEFAULT_SIMPLE_FAVICON_RES else SearchQueryHandler.userSearchSystem.ico
        )
    }

    fun updateSuggestions(query: String?) {
        suggestionsJob?.cancel()
        // Scoped to the view lifecycle, so the load stops when the view is destroyed.
        suggestionsJob = viewLifecycleOwner.lifecycleScope.launch {
            val callback = SuggestionClickCallback(this@SearchInputFragment)
            adapter.submitList(viewModel.getFilteredSuggestions(query).map {
                LinkListItem(it, getFavicon(it), callback)
            })
        }
    }

    /**
     * A stored favicon that fails to decode falls back to the default icon instead of failing the
     * whole list.
     */
    private fun getFavicon(tab: TabEntity) =
        tab.favicon?.let { runCatching { it.byteArrayToBitmap() }.getOrNull() }
            ?: drawable(DEFAULT_SIMPLE_FAVICON_RES)!!.getBitmap()

    fun showSearchRecognitionWindow(show: Boolean = true) {
        if (show) binding.speechResult.text = ""
        binding.speechRecognitionView.visibleIf(show)
        // INVISIBLE rather than GONE keeps the search area's space reserved while the overlay
        // shows.
        binding.searchStateView.isInvisible = show
    }

    fun onRmsChangedAnimation(rmsdB: Float) {
        // Recognizers report roughly -2..10 dB; louder speech grows the wave up to twice its size.
        val scale = 1f + rmsdB.coerceIn(0f, 10f) / 10f
        // For example, rmsdB 4 gives scale 1.4 over 100 ms, and -2 clamps to 0, leaving the scale
        // at 1.
        binding.waveView.animate().scaleX(scale).scaleY(scale).setDuration(100).start()
    }

    fun animateToNormal() {
        // Returns the wave to its resting scale of 1, more slowly than the level updates.
        binding.waveView.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }

    /**
     * Partial results are shown in the overlay as they come; the final one becomes the query.
     */
    fun onUpdateSpeechResult(text: String, isFinal: Boolean = false) {
        binding.speechResult.text = text
        if (isFinal) {
            // setText also fires doAfterTextChanged, so the icon and the suggestions follow the
            // spoken query.
            binding.searchBarInput.setText(text)
            // Puts the cursor after the spoken text.
            binding.searchBarInput.setSelection(text.length)
        }
    }

    override fun onDestroy() {
        if (speechRecognizerLazy.isInitialized()) speechRecognizer.destroy()
        super.onDestroy()
    }
}
