/*
 * Wraps the generated bind call for the home tab layout as a View-to-binding function.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.privacybrowser.databinding.TabHomeLayoutBinding

private object TabHomeLayoutBinder : (View) -> TabHomeLayoutBinding by { TabHomeLayoutBinding.bind(it) }
