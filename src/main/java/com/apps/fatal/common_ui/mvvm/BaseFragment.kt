/*
 * A base fragment that inflates a view binding through a subclass hook, obtains its view model,
 * applies window-inset handling and then passes the root through two overridable hooks before
 * returning it. Coroutine helpers launch work in the fragment's or the view's lifecycle scope, and
 * the jobs that are tracked can be stopped together. String results travel between fragments
 * through one shared fragment-result key whose bundle carries an entry per result key; that
 * listener is removed while the fragment is hidden and registered again when it is shown. Toolbar
 * helpers set titles, navigation icons, back handling and menus, and saved-state callbacks are
 * forwarded to the view model once it has been assigned.
 */
package com.apps.fatal.common_ui.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.extension.trySetShowIcons
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import timber.log.Timber

abstract class BaseFragment<T : BaseViewModel, VB : ViewBinding> : Fragment {
    abstract fun provideViewModel(): T
    /**
     * Returns null unless overridden, and binding then throws in onCreateView, so a subclass must
     * supply its binding here.
     */
    open fun getInflater(inflater: LayoutInflater, vg: ViewGroup?, attach: Boolean): VB? = null
    private var _binding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    open val binding: VB get() = _binding!!

    constructor() : super()
    constructor(res: Int) : super(res)

    lateinit var viewModel: T
    /**
     * Lets the state callbacks skip the view model when onCreateView has not yet assigned it.
     */
    val isViewModelInitialized get() = this::viewModel.isInitialized
    fun fragmentIsVisible() = !isHidden
    /**
     * Holds every job started by launchCancellableSafe until cancelAll runs; finished jobs also
     * stay in the list until then.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Launches [block] in [androidx.lifecycle.lifecycleScope], ignoring any exception it throws,
     * and keeps the job so that [cancelAll] can cancel it.
     */
    protected fun launchCancellableSafe(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleScope.launch(context, start) {
        runCatching { block() }
    }.apply(jobs::add)

    /**
     * Tied to the fragment's own lifecycle, so block restarts each time the fragment reaches
     * STARTED and is cancelled when it drops below it.
     */
    protected fun repeatOnStarted(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }

    /**
     * viewLifecycleOwner throws when no view exists, so call this only after onCreateView; the
     * collection ends when the view is destroyed.
     */
    protected fun repeatOnViewStarted(block: suspend CoroutineScope.() -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }

    /**
     * Cancels only jobs from launchCancellableSafe; coroutines from the repeat helpers are not
     * tracked here.
     */
    protected fun cancelAll() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    private val REQUEST_KEY = "FR_REQUEST__"
    /**
     * Maps each result key to its callback; adding the same key again replaces the earlier
     * callback.
     */
    private val resultCallbacks = hashMapOf<String, (String) -> Unit>()

    protected fun clearResultListeners() {
        clearFragmentResultListener(REQUEST_KEY)
        resultCallbacks.forEach { (k, _) -> clearFragmentResultListener(k) }
        resultCallbacks.clear()
    }

    protected fun collectResult(key: String, callback: (String) -> Unit) {
        resultCallbacks[key] = callback
        // Every key shares one fragment-result listener under REQUEST_KEY, so it is only
        // registered when the first callback is added. Later keys just join the map.
        if (resultCallbacks.size == 1) {
            clearFragmentResultListener(REQUEST_KEY)
            setResultListener()
        }
    }

    private fun setResultListener() {
        // Example: with callbacks for "a" and "b", a bundle holding only "a" runs just the "a"
        // callback, and a key present with a null value runs nothing.
        setFragmentResultListener(REQUEST_KEY) { _, b ->
            resultCallbacks.forEach { (k, c) ->
                if (b.containsKey(k)) b.getString(k)?.let(c)
            }
        }
    }

    /**
     * Always sent under the shared REQUEST_KEY, so only a listener using collectResult with the
     * same key receives it.
     */
    protected fun setResult(key: String, result: String?) {
        // Each call sends a bundle with a single entry, so one setResult triggers at most one
        // callback on the receiving side.
        val b = Bundle()
        b.putString(key, result)
        setFragmentResult(REQUEST_KEY, b)
    }

    open fun onBaseCreateViewInst(view: View, savedInstanceState: Bundle?) = view
    open fun onBaseCreateView(view: View) = view
    open fun createView(
        view: View, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {}

    var hasInitializedRootView = false
    private var rootView: View? = null

    protected abstract val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
    open val hasBottomAppBar = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onDestroyView sets this back to null, so a new binding is inflated on each view
        // creation.
        if (_binding == null) {
            _binding = getInflater(inflater, container, false)
        }
        // Assigned before the hooks below run, so overrides of onBaseCreateViewInst and
        // onBaseCreateView can use viewModel.
        viewModel = provideViewModel()
        val root = binding.root
        if (applyWindowInsets != WindowInsetsHandler.ApplyWindowInsets.NEVER) {
            WindowInsetsHandler.handleWindowInsets(this, root, applyWindowInsets)
        }
        onBaseCreateViewInst(root, savedInstanceState)
        // The value returned by onBaseCreateView becomes the fragment's view; both default hooks
        // return root unchanged.
        return onBaseCreateView(root)
    }

    protected fun animateByKeyboard(
        inputHolder: View,
        relatedView: View? = null,
        inputForFocus: View? = null,
        animatePaddingsFor: View? = null,
    ) {
        WindowInsetsHandler.animateByKeyboard(inputHolder, relatedView, inputForFocus)
        // Padding animation runs only when a target view is passed.
        animatePaddingsFor?.let { WindowInsetsHandler.animatePaddingsByKeyboard(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding removes the shared listener; showing registers it again, using the callbacks
        // already held in resultCallbacks.
        if (hidden) {
            clearFragmentResultListener(REQUEST_KEY)
            onFragmentHidden()
        } else {
            setResultListener()
            onFragmentVisible()
        }
    }

    protected open fun onFragmentHidden() {}
    protected open fun onFragmentVisible() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when state is saved before onCreateView has assigned the view model.
        if (isViewModelInitialized) viewModel.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (isViewModelInitialized) viewModel.onViewStateRestored(savedInstanceState)
    }

    fun setActionBar(
        toolbar: Toolbar,
        title: String,
        isCross: Boolean = false,
        onBackClicked: (() -> Unit)? = null
    ) {
        toolbar.title = title
        browserActivity.setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(
            drawable(if (!isCross) R.drawable.ic_back else R.drawable.ic_close)
        )
        toolbar.setNavigationOnClickListener {
            // Without a callback, navigation falls back to the activity's back press.
            if (onBackClicked == null) browserActivity.onBackPressed() else onBackClicked()
        }
    }

    // sets toolbar navIcon click, uses and calls custom back handler
    protected fun setBackHandler(toolbar: Toolbar, handler: CustomOnBackPressed) {
        // The handler is attached to this fragment, and the navigation icon then calls the same
        // handler that system back uses.
        handler.attach(this)
        toolbar.setNavigationOnClickListener { handler.handleOnBackPressed() }
    }

    // sets toolbar navIcon click, uses default OnBackPressedCallback
    protected fun setBackHandler(toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener { defaultBackHandler() }
    }

    fun defaultBackHandler() {
        Timber.v("defaultBackHandler()")
        requireActivity().onBackPressed()
    }

    fun setDefaultBackHandler(handler: CustomOnBackPressed) {
        handler.setHandler {
            // Disabled before delegating, so the activity's back press that follows does not come
            // back into this handler.
            handler.isEnabled = false
            defaultBackHandler()
        }
    }

    protected fun Toolbar.setMenu(
        menuId: Int,
        withIcons: Boolean = true,
        onItemClick: (MenuItem) -> Boolean
    ) {
        inflateMenu(menuId)
        if (withIcons) menu.trySetShowIcons()
        setOnMenuItemClickListener { onItemClick(it) }
    }

    override fun onDestroy() {
        // Result callbacks are dropped only when the fragment is destroyed, not with its view, so
        // they survive view recreation.
        clearResultListeners()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
