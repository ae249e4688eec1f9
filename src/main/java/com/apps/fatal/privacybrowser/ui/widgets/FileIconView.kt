/*
 * Shows a file-type badge: an icon and, for some cases, an extension label over it, both chosen
 * from the sealed Data value held in data. Assigning data, or finishing XML inflation, reruns
 * prepareView. prepareView first picks the drawable, then shows the label only if the chosen case
 * supplied an extension. A null data hides both the icon and the label.
 */
package com.apps.fatal.privacybrowser.ui.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.ViewFileIconBinding

class FileIconView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attributeSet, defStyleAttr) {

    private val layout: ViewFileIconBinding =
        ViewFileIconBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Cases fall into three shapes. GraphicOnly cases supply only a drawable. Combined cases add
     * an extension label and its text color; if none are passed, as with General, they use the
     * default icon and color. Image and Video get a fixed drawable in prepareView.
     */
    sealed class Data {
        data object Unknown : GraphicOnly(R.drawable.ic_file_default)
        class General(extension: String) : Combined(extension)
        data object Archive : GraphicOnly(R.drawable.ic_file_archive)
        class Apk(extension: String) : Combined(extension, R.drawable.ic_file_apk, R.color.file_ext_text_apk)
        class Pdf(extension: String) : Combined(extension, R.drawable.ic_file_pdf, R.color.file_ext_text_pdf)
        class Excel(extension: String) : Combined(extension, R.drawable.ic_file_excel, R.color.file_ext_text_excel)
        class Word(extension: String) : Combined(extension, R.drawable.ic_file_word, R.color.file_ext_text_word)
        class PowerPoint(extension: String) : Combined(extension, R.drawable.ic_file_ppt, R.color.file_ext_text_power_point)
        data object Audio : GraphicOnly(R.drawable.ic_file_audio)
        class Image(uri: Uri?) : Data()
        class Video(uri: Uri?) : Data()
        class Js(extension: String) : Combined(extension, R.drawable.ic_file_js, R.color.file_ext_text_js)
        data object Text : GraphicOnly(R.drawable.ic_file_text)

        abstract class GraphicOnly(@DrawableRes val iconRes: Int) : Data()
        abstract class Combined(
            val extension: String,
            @DrawableRes val iconRes: Int = R.drawable.ic_file_default,
            @ColorRes val textColorRes: Int = R.color.file_ext_text_default
        ): Data()
    }

    /**
     * Every assignment re-renders through prepareView, even when the same value is assigned again.
     */
    var data: Data? = null
        set(value) {
            field = value
            prepareView()
        }

    /**
     * Renders the starting state once inflation completes; with data still null, both views are
     * hidden.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        prepareView()
    }

    private fun prepareView() {
        // Rendering is skipped in the layout editor, so the inflated layout shows unchanged there.
        if (isInEditMode) return

        // Shown first because an earlier null data may have hidden it.
        layout.iconView.visible()

        // These stay null unless the Combined branch fills them, and that later decides whether
        // the label is shown.
        var ext: String? = null
        var textColorRes: Int? = null

        when (val data = data) {
            is Data.Combined -> {
                layout.iconView.setImageResource(data.iconRes)
                ext = data.extension
                textColorRes = data.textColorRes
            }
            is Data.GraphicOnly -> layout.iconView.setImageResource(data.iconRes)
            is Data.Image -> {
                layout.iconView.setImageResource(R.drawable.ic_file_image)
            }
            is Data.Video -> {
                layout.iconView.setImageResource(R.drawable.ic_file_video)
            }
            null -> {
                layout.extensionView.gone()
                layout.iconView.gone()
            }
        }

        // For example, Pdf("pdf") shows "pdf" in the pdf text color. Archive leaves ext null, so
        // the label is hidden.
        ext?.let {
            layout.extensionView.text = it
            textColorRes?.let { resId ->
                layout.extensionView.setTextColor(context.getColor(resId))
            }
            layout.extensionView.visible()
        } ?: run {
            layout.extensionView.gone()
        }
    }
}
