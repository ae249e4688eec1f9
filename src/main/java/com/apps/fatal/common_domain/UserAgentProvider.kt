package com.apps.fatal.common_domain

/**
 * User agents of the browser: the mobile one by default, the desktop one in desktop mode.
 */
object UserAgentProvider {

    fun getUserAgent(desktopMode: Boolean): String =
        if (desktopMode) DESKTOP_USER_AGENT else MOBILE_USER_AGENT

    fun isDesktopUserAgent(userAgent: String?): Boolean = userAgent == DESKTOP_USER_AGENT
}
