/*
 * Chooses the enter and exit animations for openFragmentInStack.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers

enum class FragmentAnimation {
    SLIDE_IN_FROM_RIGHT, SLIDE_IN_FROM_BOTTOM, FADE_IN, NONE
}
