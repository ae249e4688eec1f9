/*
 * Shows a string setting as a single-choice radio-button list of an enum's values in a
 * RecyclerView. setup adds insets and the toolbar. setupOptionsListRecycler does the same recycler
 * wiring for any RecyclerView, and setupAsOptionsList wires only the adapter. In each path, a tap
 * compares the chosen option with the setting's parsed value, writes the enum name only when they
 * differ, and rebuilds the list through updateOptionsList. Each setup ends with one
 * updateOptionsList call, so the stored choice is checked before any tap.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.res
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.SettingsSimpleSelectorScreenLayoutBinding
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem.Companion.onSelected
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * The side insets go on the root view, and the bottom system-bar and keyboard inset goes on the
 * recycler, with the dimension resources passed as its minimum padding.
 */
fun SettingsSimpleSelectorScreenLayoutBinding.applyWindowInsets() {
    WindowInsetsHandler.applyHorizontalInsets(root)

    WindowInsetsHandler.applyBottomInsetForRecycler(
        recycler,
        WindowInsetsHandler.Type.systemBarsAndIme,
        minPadding = res.insetsOf(
            leftId = R.dimen.settings_simple_selector_screen_list_padding_horizontal,
            topId = R.dimen.settings_simple_selector_screen_list_padding_top,
            rightId = R.dimen.settings_simple_selector_screen_list_padding_horizontal,
            bottomId = R.dimen.settings_simple_selector_screen_list_padding_bottom_min
        )
    )
}

inline fun <reified TOption> SettingsSimpleSelectorScreenLayoutBinding.setup(
    fragment: BaseFragment<SettingsViewModel, SettingsSimpleSelectorScreenLayoutBinding>,
    title: String,
    setting: SettingsValueData<String>,
    adapter: CommonRecyclerAdapter.Simple
) where TOption : Enum<TOption>, TOption : BaseOption{
    applyWindowInsets()

    toolbar.title = title
    // Back navigation from the toolbar uses the fragment's default back handling.
    toolbar.setNavigationOnClickListener { fragment.defaultBackHandler() }


    recycler.adapter = adapter
    // This mode lasts only until the first list is built, because willUpdateList then sets the
    // mode again.
    recycler.overScrollMode = RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
    RecyclerDecoration.applyItemFilledBackgroundDecoration(recycler)

    // Short lists get no overscroll effect
    val willUpdateList: (List<RadioButtonListItem<TOption>>) -> Unit = { list ->
        recycler.overScrollMode = if (list.size < 5) {
            // For example, an enum with 4 values gives NEVER, and one with 5 values gives ALWAYS,
            // whether or not the list really scrolls.
            RecyclerView.OVER_SCROLL_NEVER
        } else {
            RecyclerView.OVER_SCROLL_ALWAYS
        }
    }

    adapter.setupOnAction {
        onSelected<TOption> { selected ->
            val currentOption = setting.parsedValueBlocking<TOption>()
            // Tapping the option that is already checked does nothing: there is no write and no
            // rebuild.
            if (selected != currentOption) {
                // The enum constant's name is the string kept in the setting.
                setting.editBlocking(selected.name)
                // Rebuilding after the write reads the new value back, so the check mark moves to
                // the selected row.
                adapter.updateOptionsList(setting, willUpdateList)
            }
        }
    }

    adapter.updateOptionsList(setting, willUpdateList)
}

/**
 * Same recycler, overscroll and selection wiring as setup, but with no insets or toolbar.
 */
inline fun <reified TOption> setupOptionsListRecycler(
    recycler: RecyclerView,
    adapter: CommonRecyclerAdapter.Simple,
    setting: SettingsValueData<String>
) where TOption : Enum<TOption>, TOption : BaseOption {
    recycler.adapter = adapter
    recycler.overScrollMode = RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
    RecyclerDecoration.applyItemFilledBackgroundDecoration(recycler)

    // Short lists get no overscroll effect
    val willUpdateList: (List<RadioButtonListItem<TOption>>) -> Unit = { list ->
        recycler.overScrollMode = if (list.size < 5) {
            RecyclerView.OVER_SCROLL_NEVER
        } else {
            RecyclerView.OVER_SCROLL_ALWAYS
        }
    }

    adapter.setupOnAction {
        onSelected<TOption> { selected ->
            val currentOption = setting.parsedValueBlocking<TOption>()
            if (selected != currentOption) {
                setting.editBlocking(selected.name)
                adapter.updateOptionsList(setting, willUpdateList)
            }
        }
    }

    adapter.updateOptionsList(setting, willUpdateList)
}

/**
 * Adapter-only wiring; with no willUpdateList, the recycler's overscroll mode is left alone.
 */
inline fun <reified TOption> CommonRecyclerAdapter.Simple.setupAsOptionsList(
    setting: SettingsValueData<String>,
    noinline willUpdateList: ((List<RadioButtonListItem<TOption>>) -> Unit)? = null
) where TOption : Enum<TOption>, TOption : BaseOption {
    setupOnAction {
        onSelected<TOption> { selected ->
            val currentOption = setting.parsedValueBlocking<TOption>()
            if (selected != currentOption) {
                setting.editBlocking(selected.name)
                updateOptionsList(setting, willUpdateList)
            }
        }
    }

    updateOptionsList(setting, willUpdateList)
}

inline fun <reified TOption> CommonRecyclerAdapter.Simple.updateOptionsList(
    setting: SettingsValueData<String>,
    noinline willUpdateList: ((List<RadioButtonListItem<TOption>>) -> Unit)? = null
) where TOption : Enum<TOption>, TOption : BaseOption {
    // This is read again on each call, so the list always matches what is stored rather than the
    // last tap.
    val currentOption = setting.parsedValueBlocking<TOption>()

    // One item per enum constant, in declaration order; the item equal to the stored value is
    // marked selected.
    val list = enumValues<TOption>().map { option ->
        RadioButtonListItem.create(option, currentOption == option)
    }

    // The callback sees the new list before the adapter receives it, so the overscroll mode is set
    // first.
    willUpdateList?.invoke(list)

    submitList(list)
}
