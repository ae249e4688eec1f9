/*
 * Wraps a Material text field with an optional copy button and keeps its settings in underscore
 * backing fields. In init, XML attributes are read into those fields and the layout is inflated as
 * children. onFinishInflate then attaches a text watcher and applies every field to the inner
 * views through prepareView. After that, each public property stores its new value and pushes only
 * changed values to the inner views. The watcher keeps _text in step with typing and forwards each
 * edit to the listener set by setOnTextChangedListener.
 */
package com.apps.fatal.common_ui.view.widgets

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.dimenPixelOffset
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.databinding.ViewTextInputBinding
import com.apps.fatal.common_ui.snackbar.showDoneSnackbar
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.updateMargins
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.showKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This callback runs after _text is updated, so reading text inside it already returns the new
     * value.
     */
    private var onTextChanged: ((Editable?) -> Unit)? = null
    private var _inputType: Int = InputType.TYPE_CLASS_TEXT
    private var _maxLines: Int = Int.MAX_VALUE
    /**
     * -1 means no explicit limit; setMaxLength decides what filter this becomes.
     */
    private var _maxLength: Int = -1
    private var _text: String? = null
    private var _hint: String? = null
    @TextInputLayout.EndIconMode
    private var _endIconMode: Int = TextInputLayout.END_ICON_NONE
    private var _minLines: Int = 0
    private var _showCopy: Boolean = false
    private lateinit var layout: ViewTextInputBinding

    init {
        context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.TextInputView,
                defStyleAttr,
                0
            )
            .apply {
                try {
                    _text = getString(R.styleable.TextInputView_android_text)
                    _hint = getString(R.styleable.TextInputView_android_hint)
                    _inputType = getInt(R.styleable.TextInputView_android_inputType, _inputType)
                    _endIconMode = getInt(R.styleable.TextInputView_endIconMode, _endIconMode)
                    _minLines = getInt(R.styleable.TextInputView_android_minLines, _minLines)
                    _maxLines = getInt(R.styleable.TextInputView_android_maxLines, _maxLines)
                    _maxLength = getInt(R.styleable.TextInputView_android_maxLength, _maxLength)
                    _showCopy = getBoolean(R.styleable.TextInputView_showCopy, _showCopy)
                } finally {
                    recycle()
                }
            }
        // Passing this as the parent attaches the inflated views directly as children of this
        // layout.
        layout = ViewTextInputBinding.inflate(LayoutInflater.from(context), this)
    }
    //region inflate
    override fun onFinishInflate() {
        super.onFinishInflate()
        layout.inputView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Typing updates the stored text, so the text getter reflects user edits and
                    // the text setter skips strings the field already holds.
                    _text = s?.toString()
                    onTextChanged?.invoke(s)
                }
            }
        )

        prepareView()
    }

    private fun prepareView() = layout.apply {
        val text = _text ?: ""

        inputLayout.setEndIconMode(_endIconMode)
        // The input type is set before the max length because setMaxLength's single-line check
        // reads it on older API levels.
        inputView.setInputType(_inputType)
        inputView.setMaxLines(_maxLines)
        inputView.setMaxLength(_maxLength)
        inputView.setText(text)
        applyMinLines()
        applyHint()
        // The button copies the field's current content, then shows a confirmation snackbar.
        this.copyBtn.setThrottledOnClickListener {
            ClipboardUtil.copyText(context, inputView.text.toString())
            showDoneSnackbar(string(R.string.copied))
        }
        applyShowCopy()
    }

    //endregion
    //region public api
    var text: String
        get() = _text ?: ""
        set(value) {
            // The equality guard avoids resetting the field's content and cursor, and avoids
            // firing the watcher again, when the value is unchanged.
            if (_text != value) {
                _text = value
                layout.inputView.setText(value)
            }
        }

    var hint: String
        get() = _hint ?: ""
        set(value) {
            if (_hint != value) {
                _hint = value
                layout.applyHint()
            }
        }

    var inputType: Int
        get() = _inputType
        set(value) {
            if (_inputType != value) {
                _inputType = value
                layout.inputView.setInputType(value)
            }
        }

    @TextInputLayout.EndIconMode
    var endIconMode: Int
        get() = _endIconMode
        set(value) {
            if (_endIconMode != value) {
                _endIconMode = value
                layout.inputLayout.setEndIconMode(value)
            }
        }

    var minLines: Int
        get() = _minLines
        set(value) {
            if (_minLines != value) {
                _minLines = value
                layout.applyMinLines()
            }
        }

    var maxLines: Int
        get() = _maxLines
        set(value) {
            if (_maxLines != value) {
                _maxLines = value
                layout.inputView.setMaxLines(value)
            }
        }

    var maxLength: Int
        get() = _maxLength
        set(value) {
            if (_maxLength != value) {
                _maxLength = value
                layout.inputView.setMaxLength(value)
            }
        }

    var showCopy: Boolean
        get() = _showCopy
        set(value) {
            if (_showCopy != value) {
                _showCopy = value
                layout.applyShowCopy()
            }
        }

    fun setOnTextChangedListener(listener: (Editable?) -> Unit) {
        onTextChanged = listener
    }

    companion object {
        /**
         * This cap applies only to single-line fields with no explicit maxLength.
         */
        private const val MAX_LENGTH_FOR_SINGLE_LINE_EDIT_TEXT = 5000
        /**
         * This shared empty array is assigned when no length limit applies, which clears every
         * filter.
         */
        private val NO_FILTERS = arrayOf<InputFilter>()
    }

    fun autoFocus(delayMillis: Long = 0) {
        // The body runs on the UI thread after delayMillis. It then moves the cursor to the end of
        // the existing text, so text of length 5 puts it after the fifth character.
        postDelayed({
            layout.inputView.showKeyboard()
            layout.inputView.setSelection(layout.inputView.text?.length ?: 0)
        }, delayMillis)
    }
    //endregion
    //region extensions
    private fun ViewTextInputBinding.applyMinLines() {
        inputView.minLines = _minLines
        // This clears only the vertical gravity bits and keeps the horizontal ones, then picks
        // centre for one line or fewer and top for several. For example, START|CENTER_VERTICAL
        // with minLines 3 becomes START|TOP.
        inputView.gravity = inputView.gravity and Gravity.VERTICAL_GRAVITY_MASK.inv() or if (_minLines <= 1) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.TOP
        }
    }

    private fun ViewTextInputBinding.applyHint() {
        // A null hint and an empty hint both count as no hint, which gives equal no-hint vertical
        // padding instead of the separate top and bottom padding used with a hint.
        val hasHint = _hint?.isNotEmpty() == true
        inputLayout.setHint(_hint)
        if (hasHint) {
            inputView.setPadding(
                inputView.paddingLeft,
                dimenPixelOffset(R.dimen.input_padding_top),
                inputView.paddingRight,
                dimenPixelOffset(R.dimen.input_padding_bottom)
            )
        } else {
            inputView.setPadding(
                inputView.paddingLeft,
                dimenPixelOffset(R.dimen.input_no_hint_padding_vertical),
                inputView.paddingRight,
                dimenPixelOffset(R.dimen.input_no_hint_padding_vertical)
            )
        }
    }

    private fun TextInputEditText.setMaxLength(value: Int) {
        // -1 on a single-line field becomes 5000, and any remaining negative value means no limit.
        // So a single-line field with -1 gets LengthFilter(5000), a multiline field with -1 gets
        // no filter, and 200 gives LengthFilter(200) either way.
        val lengthFilter = (if (isSingleLineCompat() && value == -1) MAX_LENGTH_FOR_SINGLE_LINE_EDIT_TEXT else value)
            .takeIf { it >= 0 }
            ?.let {
                InputFilter.LengthFilter(it)
            }
        // This replaces the whole filter array, so any other InputFilter on the field is dropped.
        filters = when {
            lengthFilter == null -> NO_FILTERS
            else -> arrayOf(lengthFilter)
        }
    }

    private fun TextInputEditText.isSingleLineCompat(): Boolean {
        // The isSingleLine getter exists from API 29; older versions infer single-line from the
        // input type instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isSingleLine
        } else {
            !isMultilineInputType(inputType)
        }
    }

    private fun isMultilineInputType(type: Int): Boolean {
        val mask =
            InputType.TYPE_MASK_CLASS or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // This is true only when the class is TEXT and the multi-line flag is set.
        // TYPE_CLASS_TEXT|TYPE_TEXT_FLAG_MULTI_LINE matches, but TYPE_CLASS_NUMBER with the same
        // flag does not, because its class bits differ.
        return (type and mask) == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    }

    private fun ViewTextInputBinding.applyShowCopy() {
        // This value becomes the input layout's end margin, reserving room for the visible button;
        // hiding the button sets the margin back to 0.
        val paddingEnd = if (_showCopy) {
            copyBtn.visible()
            resources.getDimensionPixelSize(R.dimen.text_input_copy_button_space_end)
        } else {
            copyBtn.gone()
            0
        }
        inputLayout.updateMargins(end = paddingEnd)
    }

    //endregion
}
