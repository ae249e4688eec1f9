package com.apps.fatal.privacybrowser.ui.viewmodels

/**
 * Top-level private, so visible only within this file.
 */
private const val DATA_SIZE_THRESHOLD = 100
