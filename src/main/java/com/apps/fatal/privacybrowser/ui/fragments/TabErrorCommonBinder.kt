/*
 * Function object that binds an inflated common error view to its generated binding class.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.privacybrowser.databinding.TabErrorCommonBinding

private object TabErrorCommonBinder : (View) -> TabErrorCommonBinding by { TabErrorCommonBinding.bind(it) }
