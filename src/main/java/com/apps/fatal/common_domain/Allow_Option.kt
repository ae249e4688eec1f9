/*
 * Allow and block options whose labels come from string resources each time stringFun is called;
 * subtitles stay null.
 */
package com.apps.fatal.common_domain

enum class Allow_Option(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null },
) : BaseOption {
    ALLOW({ R.string.allow_opt.string() }),
    BLOCK({R.string.block_opt.string()}),
}
