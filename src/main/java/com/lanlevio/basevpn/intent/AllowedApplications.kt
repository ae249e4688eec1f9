package com.lanlevio.basevpn.intent

import android.content.Intent
import com.lanlevio.basevpn.refactor.VpnConstants

/**
 * Package names the start intent allows through the VPN; null when the intent carries no list.
 */
fun Intent.parseAllowedApplications(): Array<String>? =
    getStringArrayExtra(VpnConstants.ALLOWED_APPS_KEY)
