/*
 * Keeps a per-tab stack of child fragments inside R.id.fragmentContainer, with each fragment
 * tagged and its back stack entry named by its simple class name. openFragmentInStack hides the
 * visible fragment and adds the new one with a back stack entry. Bottom sheets are shown as
 * dialogs instead. Opening a non-sheet fragment dismisses any open sheet and records it under the
 * new fragment's tag. onBackPressed pops the top entry, reopens the sheet recorded for the popped
 * fragment and shows the fragment of the new top entry. That back stack naming is what lets
 * getTopVisibleFragment and onBackPressed find fragments again.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding

import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

abstract class BaseTabContainer<T : BaseViewModel, VB : ViewBinding> : BaseFragment<T, VB>(),
    WindowInsetsHandler.RootContainer {

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() {
        return WindowInsetsHandler.ApplyWindowInsets.NEVER
    }


    /**
     * Maps the tag of the fragment whose opening dismissed a bottom sheet to that sheet; an entry
     * is removed once restored, and a second dismissal under the same tag overwrites the first.
     */
    private val lastOpenedDialogFragmentMap = HashMap<String, BottomSheetDialogFragment>()

    /**
     * Two instances of the same class get the same tag, so lookups by tag cannot tell them apart.
     */
    private fun getTagByClass(fragment: Fragment): String {
        return fragment::class.java.simpleName
    }

    /**
     * @param replace - removes the current fragment from the back stack
     * if it is the top entry, instead of hiding it
     */
    fun openFragmentInStack(
        fragment: Fragment,
        animation: FragmentAnimation = FragmentAnimation.NONE,
        replace: Boolean = false
    ) {
        val fm = childFragmentManager
        val tag = getTagByClass(fragment)

        // The first non-hidden child counts as the current one; with no children nothing is hidden
        // and no sheet is dismissed.
        val currentFragment = fm.fragments.firstOrNull { !it.isHidden }
        var fragmentToHide: Fragment? = null
        if (currentFragment != null) {
            // The sheet is saved under the incoming fragment's tag, so backing out of that
            // fragment reopens it.
            if (fragment !is BottomSheetDialogFragment) {
                dismissCurrentBottomSheetDialog(tag)
            }
            // Replacing needs the top back stack entry to belong to the visible fragment;
            // otherwise it falls back to hiding it.
            if (replace && fm.backStackEntryCount > 0) {
                val backStackEntryName =
                    fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
                val currentFragmentTag = getTagByClass(currentFragment)
                Timber.d(
                    "openFragmentInStack() -- trying to replace "
                            + "$currentFragmentTag, current backStackEntryName: $backStackEntryName"
                )
                // Example: stack A, B with B visible, open C with replace: B's entry is popped, A
                // reappears and is hidden below, and C ends up directly above A.
                if (backStackEntryName == currentFragmentTag) {
                    fm.popBackStackImmediate()
                    // The pop shows the fragment it had hidden, so that one is hidden instead.
                    fragmentToHide = fm.fragments.firstOrNull { !it.isHidden }
                    // A sheet saved for the replaced fragment moves to the new tag, so it is
                    // restored when backing out of the new fragment.
                    lastOpenedDialogFragmentMap.remove(currentFragmentTag)?.apply {
                        lastOpenedDialogFragmentMap[tag] = this
                    }

                    Timber.d("openFragmentInStack() -- removed $currentFragmentTag from backstack")
                } else {
                    Timber.w("openFragmentInStack() -- failed to replace $currentFragmentTag")
                    fragmentToHide = currentFragment
                }
            } else {
                fragmentToHide = currentFragment
            }
        }

        // Custom animations have to be set on the transaction before the add they apply to.
        val transaction = fm.beginTransaction()
        when (animation) {
            FragmentAnimation.SLIDE_IN_FROM_RIGHT -> transaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.idle_anim_150_dur,
                R.anim.idle_anim_150_dur,
                R.anim.slide_out_to_right
            )
            FragmentAnimation.SLIDE_IN_FROM_BOTTOM -> transaction.setCustomAnimations(
                R.anim.slide_in_from_bottom,
                R.anim.idle_anim_150_dur,
                R.anim.idle_anim_150_dur,
                R.anim.slide_out_to_bottom
            )
            FragmentAnimation.FADE_IN -> transaction.setCustomAnimations(
                androidx.appcompat.R.anim.abc_fade_in,
                R.anim.idle_anim_150_dur,
                R.anim.idle_anim_150_dur,
                androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
            )
            FragmentAnimation.NONE -> {
            }
        }
        // Sheets get no back stack entry and hide nothing; they are shown under their class-name
        // tag.
        if (fragment is BottomSheetDialogFragment) {
            fragment.show(fm, tag)
        } else {
            // The entry name equals the fragment tag, which is what findFragmentByTag relies on in
            // getTopVisibleFragment and onBackPressed.
            transaction.add(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(tag)
            fragmentToHide?.let { transaction.hide(it) }
            transaction.commit()
            // Running the transaction at once means fm.fragments and the back stack already
            // reflect the change when this returns.
            fm.executePendingTransactions()
        }
    }

    private fun dismissCurrentBottomSheetDialog(fragmentTag: String) {
        val f = childFragmentManager.fragments.firstOrNull { it is BottomSheetDialogFragment }
        if (f != null && f is BottomSheetDialogFragment) {
            lastOpenedDialogFragmentMap[fragmentTag] = f
            f.dismiss()
        }
    }

    /**
     * Executes at once so visibility checks made right after see the fragment as hidden.
     */
    private fun hideFragment(f: Fragment) {
        childFragmentManager.commit {
            hide(f)
        }
        childFragmentManager.executePendingTransactions()
    }

    /**
     * With an empty back stack this returns null even though a root fragment may be showing.
     */
    fun getTopVisibleFragment(): Fragment? {
        val fm = childFragmentManager
        return if (fm.backStackEntryCount > 0) {
            fm.findFragmentByTag(
                fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
            )
        } else null
    }

    /**
     * Shows again the bottom sheet that was dismissed when [fragmentTag] was opened, if any.
     *
     * @return true if successful
     */
    protected fun tryRestoreBottomSheetOnBackIfExists(fragmentTag: String): Boolean {
        Timber.d("tryRestoreBottomSheetOnBackIfExists: $fragmentTag -- $lastOpenedDialogFragmentMap")
        // Removing the entry after showing means each dismissed sheet is restored at most once.
        lastOpenedDialogFragmentMap[fragmentTag]?.let {
            it.show(childFragmentManager, it::class.java.simpleName)
            lastOpenedDialogFragmentMap.remove(fragmentTag)
            return true
        }
        return false
    }

    /**
     * Returns true when the back press was handled here; false hands it back to the caller.
     */
    open fun onBackPressed(): Boolean {
        Timber.d("onBackPressed()")
        val fm = childFragmentManager
        if (fm.backStackEntryCount > 0) {
            val currentBackStackEntry = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
            val currentFragment =
                fm.findFragmentByTag(currentBackStackEntry.name)
            // Leaves the back press to the caller when the top fragment cannot be found or is a
            // TabFragment.
            if (currentFragment == null || currentFragment is TabFragment) {
                return false
            }
            // The pop runs before the restore, so the sheet opens over the revealed fragment, not
            // the popped one.
            fm.popBackStackImmediate()

            val f = currentFragment::class.java.simpleName
            tryRestoreBottomSheetOnBackIfExists(f)

            // Shows the fragment of the new top entry and commits at once, so it is visible before
            // true is returned.
            getTopVisibleFragment()?.also {
                fm.commit {
                    show(it)
                }
                childFragmentManager.executePendingTransactions()
            }
            return true
        }
        return false
    }

}
