/*
 * Function object that binds an existing VPN home-card view to its generated binding.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.privacybrowser.databinding.HomeCardVpnBinding

private object HomeCardVpnBinder : (View) -> HomeCardVpnBinding by { HomeCardVpnBinding.bind(it) }
