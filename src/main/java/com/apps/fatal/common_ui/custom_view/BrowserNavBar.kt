/*
 * A bottom navigation bar that inflates five tab buttons and turns touches on them into events on
 * three shared flows. Back, forward and share are plain buttons reported on btnClickFlow. Tabs and
 * menu are selectable: each tap goes to currentTabFlow, and tapping the already selected one is
 * first reported on secondClickFlow. Every emission goes through one main-thread coroutine scope,
 * which is canceled when the view is detached. enableTab and disableTab change a tab's tint and
 * its touchability, and the selected tab and child view states survive through a wrapping Bundle.
 */
package com.apps.fatal.common_ui.custom_view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children

import com.apps.fatal.common_domain.emitInScope
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.databinding.BottomNavLayoutBinding
import com.apps.fatal.common_ui.extension.setTint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BrowserNavBar : FrameLayout {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    enum class Tab {
        BACK,
        FORWARD,
        SHARE,
        TABS,
        MENU,
    }

    /**
     * Inflated with attachToParent set to true, so the layout becomes a child of this FrameLayout;
     * the private getters below read their views from it.
     */
    private val binding = BottomNavLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * SupervisorJob keeps one failed emission from canceling the scope, and NavBarExceptionHandler
     * logs the failure instead of letting it propagate.
     */
    private val coroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + NavBarExceptionHandler())
    /**
     * These flows have no replay, so a collector that subscribes after a tap never sees that tap.
     */
    private val currentTabFlowMutable = MutableSharedFlow<Tab>()
    private val secondClickFlowMutable = MutableSharedFlow<Tab>()
    private val btnClickedFlow = MutableSharedFlow<Tab>()

    /**
     * changeTab sets this without emitting, and so does state restore; setting it from outside
     * does the same, so a later tap on that tab counts as a second click.
     */
    var currentTab: Tab? = null
    val currentTabFlow: SharedFlow<Tab>
        get() = currentTabFlowMutable.asSharedFlow()
    val secondClickFlow: SharedFlow<Tab>
        get() = secondClickFlowMutable.asSharedFlow()
    val btnClickFlow: SharedFlow<Tab>
        get() = btnClickedFlow.asSharedFlow()

    /**
     * A disabled View skips its OnTouchListener and click handling, so taps on a disabled tab emit
     * nothing.
     */
    private fun disable(tab: FrameLayout, ico: ImageView) {
        ico.setTint(R.color.bottom_nav_icon_disabled)
        ico.isEnabled = false
        tab.isEnabled = false
        tab.isClickable = false
        tab.isFocusable = false
    }

    private fun enable(tab: FrameLayout, ico: ImageView) {
        ico.setTint(R.color.bottom_nav_icon)
        ico.isEnabled = true
        tab.isEnabled = true
        tab.isClickable = true
        tab.isFocusable = true
    }

    /**
     * Properties declared above are initialized in order before this runs, and the getters below
     * have no backing fields, so they are safe to use here.
     */
    init {
        setupOnClick()
    }

    private val backBtn: FrameLayout
            get() { return binding.prevPageTab }

    private val backIco: AppCompatImageView
        get() { return binding.prevPageIcon }

    private val forwardBtn: FrameLayout
        get() { return binding.nextPageTab }

    private val forwardIco: AppCompatImageView
        get() { return binding.nextPageIcon }

    private val shareTab: FrameLayout
        get() {return binding.shareTab}

    private val shareIco: AppCompatImageView
        get() { return binding.shareIcon }

    private val tabsTab: FrameLayout
        get() { return binding.tabsTab }

    private val tabsIco: AppCompatImageView
        get() { return binding.tabsIcon }

    private val profileTab: FrameLayout
        get() { return binding.moreTab }

    private val profileIco: AppCompatImageView
        get() { return binding.moreIcon }

    private fun setupOnClick() {
        setupOnNavButtonClick(backBtn, Tab.BACK)
        setupOnNavButtonClick(forwardBtn, Tab.FORWARD)
        // Share ignores ACTION_MOVE, so releasing the finger outside the tab still emits SHARE,
        // unlike back and forward.
        shareTab.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                }

                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    clickBtn(Tab.SHARE)
                }

                MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                }
            }
            true
        }
        // Tabs and menu use ordinary click listeners and go through changeTab rather than
        // btnClickFlow.
        tabsTab.setOnClickListener {
            changeTab(Tab.TABS)
        }
        profileTab.setOnClickListener {
            changeTab(Tab.MENU)
        }
    }

    // The view's tag tracks whether the pointer is still inside the button since ACTION_DOWN
    private fun setupOnNavButtonClick(btn: View, tab: Tab) {
        btn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.tag = true
                    view.isPressed = true
                }

                MotionEvent.ACTION_UP -> {
                    // Example: press back, drag past the right edge, release; MOVE has already set
                    // the tag to false, so UP emits nothing.
                    if (view.tag as Boolean) {
                        view.isPressed = false
                        clickBtn(tab)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y

                    // Coordinates are local to the view, so x = -1 or x = width + 1 counts as
                    // leaving it.
                    if (x < 0 || x > view.width || y < 0 || y > view.height) {
                        view.tag = false
                        view.isPressed = false
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    view.tag = false
                    view.isPressed = false
                }
            }
            // Consuming every event means the view's own click handling never runs for these
            // buttons.
            true
        }
    }

    private fun changeTab(tab: Tab) {
        // Example: with TABS selected, tapping TABS emits TABS on secondClickFlow and then on
        // currentTabFlow, while tapping MENU emits only on currentTabFlow.
        if (currentTab == tab) {
            secondClickFlowMutable.emitInScope(coroutineScope, tab)
        }
        currentTab = tab
        currentTabFlowMutable.emitInScope(coroutineScope, tab)
    }

    private fun clickBtn(tab: Tab) {
        btnClickedFlow.emitInScope(coroutineScope, tab)
    }

    fun disableTab(tab: Tab) {
        when (tab) {
            Tab.BACK -> disable(backBtn, backIco)
            Tab.FORWARD -> disable(forwardBtn, forwardIco)
            Tab.SHARE -> disable(shareTab, shareIco)
            Tab.TABS -> disable(tabsTab, tabsIco)
            Tab.MENU -> disable(profileTab, profileIco)
        }
    }

    fun enableTab(tab: Tab) {
        when (tab) {
            Tab.BACK -> enable(backBtn, backIco)
            Tab.FORWARD -> enable(forwardBtn, forwardIco)
            Tab.SHARE -> enable(shareTab, shareIco)
            Tab.TABS -> enable(tabsTab, tabsIco)
            Tab.MENU -> enable(profileTab, profileIco)
        }
    }

    /**
     * The bundle key holding the selected tab's enum name, or null when no tab is selected.
     */
    private val tabKey = "tabKey_"

    /**
     * Wraps the superclass state in a Bundle together with the child states, so the children's IDs
     * and states travel with this view.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putString(tabKey, currentTab?.name)
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putSparseParcelableArray(SPARSE_STATE_KEY, saveChildViewStates(this@BrowserNavBar))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // currentTab is restored silently, with no emission, so collectors must read it
            // themselves after restore.
            state.getSparseParcelableArray<Parcelable>(SPARSE_STATE_KEY)?.let {
                restoreChildViewStates(this@BrowserNavBar, it)
            }
            val key = state.getString(tabKey)
            key?.let {
                // Tab.valueOf throws on an unknown name; runCatching drops that and leaves
                // currentTab unchanged.
                runCatching { currentTab = Tab.valueOf(it) }
            }
            super.onRestoreInstanceState(state.getParcelable(SUPER_STATE_KEY))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * restoreHierarchyState matches saved entries to views by ID, so children without an ID
     * restore nothing.
     */
    private fun restoreChildViewStates(group: ViewGroup, childViewStates: SparseArray<Parcelable>) {
        group.children.forEach { it.restoreHierarchyState(childViewStates) }
    }

    private fun saveChildViewStates(group: ViewGroup): SparseArray<Parcelable> {
        return SparseArray<Parcelable>().also { childViewStates ->
            group.children.forEach { it.saveHierarchyState(childViewStates) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any emissions still in flight once the view leaves the window.
        coroutineScope.cancel()
    }

    private companion object {
        const val SUPER_STATE_KEY = "SUPER_STATE_KEY_CIRCLE_AVA"
        const val SPARSE_STATE_KEY = "SPARSE_STATE_KEY_CIRCLE_AVA"
    }
}
