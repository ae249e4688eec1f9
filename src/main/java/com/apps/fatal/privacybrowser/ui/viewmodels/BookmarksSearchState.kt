/*
 * Two-state flag for whether bookmark search is active.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

enum class BookmarksSearchState { ACTIVE, INACTIVE }
