/*
 * Binds an already inflated SSL error view, as a reusable function object.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding

private object TabSsllErrorBinder : (View) -> TabSsllErrorBinding by { TabSsllErrorBinding.bind(it) }
