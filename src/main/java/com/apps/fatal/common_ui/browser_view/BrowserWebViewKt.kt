/*
 * Marks urls the browser treats as internal, so page callbacks skip them; a null receiver becomes
 * "null" and returns false.
 */
package com.apps.fatal.common_ui.browser_view

internal fun String?.isAssetsUrl(): Boolean =
    this.toString().startsWith("file:///android_asset/") ||
            toString().startsWith("javascript:") ||
            toString().startsWith("about:") ||
            toString().startsWith("data:text/html;")
