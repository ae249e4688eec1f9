/*
 * Fills a RadioGroup with one button per constant of an option enum, checks the default and
 * reports later selections to a callback. Each button is built through the shared factories, given
 * the constant's icon, mapped by its view id to that constant, then added to the group. The
 * group's listener looks up the checked id in that map to emit the constant.
 */
package com.apps.fatal.common_ui.extension

import android.widget.RadioGroup
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_ui.createRadioButton
import com.apps.fatal.common_ui.createSubtitleRadioButton
import com.apps.fatal.common_ui.gone

inline fun <reified E> RadioGroup.fillWithOptions(
    defaultVal: E,
    noinline onChange: (E) -> Unit = {}
) where E : Enum<E>, E : BaseOption {
    // Clears earlier buttons so a repeated call does not duplicate options. The previous listener
    // is replaced below.
    removeAllViews()
    val options = enumValues<E>().toList()
    // Radio button id -> option it represents
    val idsMap = HashMap<Int, E>()
    // Subtitle layout is used for every option as soon as one of them has a subtitle
    val withSubtitles = options.any { it.subtitle != null }
    options.map { option ->
        val pair = if (withSubtitles) {
            createSubtitleButton(option.string, option.subtitle ?: "").apply {
                if (option.subtitle == null) subtitleView.gone()
            }.run {
                Pair(this, materialRadioButton)
            }
        } else {
            createButton(option.string).run {
                Pair(this, materialRadioButton)
            }
        }
        val checkBox = pair.second
        val id = checkBox.id
        checkBox.isChecked = option == defaultVal
        checkBox.setStartIcon(option.icon)
        idsMap[id] = option
        pair
    }.forEach { (binding, checkBox) ->
        addView(binding.root)
        // Checking after addView lets the group find the button by id and record it as its checked
        // child.
        if (checkBox.isChecked) {
            this@fillWithOptions.check(checkBox.id)
        }
    }
    // The listener is set last, so the default check above does not trigger onChange. Ids missing
    // from the map are ignored.
    setOnCheckedChangeListener { _, checkedId ->
        idsMap[checkedId]?.let(onChange)
    }
}

fun RadioGroup.createButton(text: String) = createRadioButton(context, this, text)

fun RadioGroup.createSubtitleButton(title: String, subtitle: String) =
    createSubtitleRadioButton(context, this, title, subtitle)
