/*
 * Shared UI constants: back-navigation icon and search debounce delay in milliseconds.
 */
package com.apps.fatal.common_ui

val NAVIGATION_ICON_RES = R.drawable.ic_back
const val DEFAULT_SEARCH_DEBOUNCE_MS = 400L
