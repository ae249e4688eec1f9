/*
 * Lists four WebRTC policy choices as BaseOption entries; each label lambda looks up a string
 * resource only when invoked, and no entry sets a subtitle.
 */
package com.apps.fatal.common_domain

enum class Options_WebRTC_Policy(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {

    DEFAULT(
        { string(R.string.rtc_default) },
    ),
    PUBLIC_AND_PRIVATE(
        { string(R.string.rtc_public_and_private) }
    ),
    ONLY_PUBLIC(
        { string(R.string.rtc_public) }
    ),
    DISABLE_UPD(
        { string(R.string.rtc_disabled) }
    ),

}
