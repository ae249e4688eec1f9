/*
 * Turns an existing no-internet error view into its generated binding through the static bind
 * call.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.privacybrowser.databinding.TabErrorNoInternetBinding

private object TabNoInternetBinder : (View) -> TabErrorNoInternetBinding by { TabErrorNoInternetBinding.bind(it) }
