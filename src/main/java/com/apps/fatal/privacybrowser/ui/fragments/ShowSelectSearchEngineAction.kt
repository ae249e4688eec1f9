/*
 * Shortcut that calls showSelectSearchEngine on the fragment with true.
 */
package com.apps.fatal.privacybrowser.ui.fragments

fun SearchInputFragment.showSelectSearchEngineAction() = showSelectSearchEngine(true)
