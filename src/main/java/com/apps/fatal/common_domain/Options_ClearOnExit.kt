/*
 * Enumerates the five clear-on-exit choices; each holds a lambda for its label and uses the
 * default subtitle lambda, which returns null.
 */
package com.apps.fatal.common_domain

enum class Options_ClearOnExit(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    // The label is looked up each time stringFun is called, not when the enum is created.
    DEFAULT(stringFun = { string(R.string.clear_default) }),
    ALL_TABS(stringFun = { string(R.string.clear_all) }),
    TABS_EXCEPT_BOOKMARKS(stringFun = { string(R.string.clear_exc_bookmarks) }),
    DATA(stringFun = { string(R.string.clear_data) }),
    ALL_TABS_AND_DATA(stringFun = { string(R.string.clear_all_onex) }),
}
