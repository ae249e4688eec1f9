/*
 * Opens RadioGroupPickerFragment in the main activity's current stack, sliding in from the right,
 * with its options, title, result key, preselected value and close-on-pick flag passed as fragment
 * arguments.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.FragmentAnimation
import java.io.Serializable
import kotlin.Pair

fun Fragment.openRadioPicker(
    list: Array<Pair<String, String>>,
    title: String,
    resultKey: String,
    defaultVal: String,
    closeOnPick: Boolean = false
) {
    val radioPickerArgs = Bundle().apply {
        putString("appbarTitle_", title)
        // Arrays and kotlin.Pair are both Serializable, so the cast succeeds and the whole option
        // list is stored under one key.
        putSerializable("radioBtnsList_", list as Serializable)
        putString("resKey_", resultKey)
        putString("radioBtnPicked_", defaultVal)
        putBoolean("clOnCH_", closeOnPick)
    }
    getMainActivity()
        .openFragmentInCurrentStack(
            RadioGroupPickerFragment().apply { arguments = radioPickerArgs },
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )
}
