/*
 * Offers three choices for protected content: allow, ask for permission or block. Every entry
 * supplies its own subtitle lambda, so none relies on the constructor's null default.
 */
package com.apps.fatal.common_domain

enum class Options_Site_ProtectedContent(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    ALLOWED(
        stringFun = { string(R.string.protec_allow) },
        subtitleFun = { string(R.string.protec_allow_sub) }),
    ASK_PERMISSION(
        stringFun = { string(R.string.protec_ask) },
        subtitleFun = { string(R.string.protec_ask_sub) }),
    BLOCK(
        stringFun = { string(R.string.protec_block) },
        subtitleFun = { string(R.string.protec_block_sub) }),
}
