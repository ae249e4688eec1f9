/*
 * Two-state option whose label comes from a lambda and whose subtitle is null for both entries.
 */
package com.apps.fatal.common_domain

enum class Options_SafeView(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    ENABLED(stringFun = { string(R.string.safe_enabled) }),
    DISABLED(stringFun = { string(R.string.safe_disabled) }),
}
