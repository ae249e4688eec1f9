/*
 * Gives the four cookie-blocking choices as BaseOption entries. Each entry pairs a title lambda
 * with a subtitle lambda, so both texts are looked up only when a caller invokes them rather than
 * when the enum is initialized.
 */
package com.apps.fatal.common_domain

enum class Options_Site_BlockCookies(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    ALL(
        stringFun = { string(R.string.cookie_all_b) },
        subtitleFun = { string(R.string.cookie_all_b_sub) }
    ),
    ONLY_3D_PARTIES(
        stringFun = { string(R.string.cookie_3d) },
        subtitleFun = { string(R.string.cookie_3d_sub) }
    ),
    ONLY_IN_INCOGNITO(
        stringFun = { string(R.string.cookie_3d_inc) },
        subtitleFun = { string(R.string.cookie_inc_sub) }
    ),
    ALLOW_ALL(
        stringFun = { string(R.string.cooke_allow_all) },
        subtitleFun = { string(R.string.cookie_allow_all_sub) }
    ),
}
