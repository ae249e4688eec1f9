package com.lanlevio.singBox.parser

import android.content.Intent
import com.lanlevio.singBox.service.SingBoxVpnService

/**
 * The sing-box configuration JSON carried by a start intent; null when the intent has none.
 */
fun Intent.parseConfiguration(): String? = getStringExtra(SingBoxVpnService.CONFIGURATION_KEY)
