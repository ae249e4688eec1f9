/*
 * Shows an empty-state card with a title, text and icon. Values are read from XML attributes in
 * the constructor and applied to the inflated children in onFinishInflate. After that, the public
 * properties keep the stored value and the child view in step.
 */
package com.apps.fatal.privacybrowser.ui.widgets.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.ViewHomeCardEmptyBinding

class HomeCardEmptyView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ctx, attributeSet, defStyleAttr) {

    private var _title: String?

    var title: String?
        get() = _title
        set(value) {
            _title = value
            layout.titleView.text = value
        }

    private var _text: String?

    var text: String?
        get() = _text
        set(value) {
            _text = value
            layout.textView.text = value
        }

    private var _icon: Int

    var icon: Int
        get() = _icon
        set(value) {
            _icon = value
            layout.iconView.setIconResource(value)
        }

    private var layout: ViewHomeCardEmptyBinding

    init {
        val array = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.HomeCardEmptyView,
            defStyleAttr,
            0
        )

        _title = array.getString(R.styleable.HomeCardEmptyView_title)
        _text = array.getString(R.styleable.HomeCardEmptyView_text)
        // A missing icon attribute yields 0, and that 0 is passed to setIconResource as is.
        _icon = array.getResourceId(R.styleable.HomeCardEmptyView_icon, 0)

        // The TypedArray must be recycled only after all three reads, because it cannot be used
        // afterwards.
        array.recycle()

        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        layout = ViewHomeCardEmptyBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_home_card_empty)
    }

    /**
     * Android calls this only when the view is inflated from XML, so a view built in code fills
     * its children only through the setters.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        prepareView()
    }

    private fun prepareView() {
        layout.apply {
            titleView.text = title
            textView.text = text
            iconView.setIconResource(icon)
        }
    }
}
