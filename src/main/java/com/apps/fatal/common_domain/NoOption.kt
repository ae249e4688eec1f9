package com.apps.fatal.common_domain

/**
 * Option type of dialogs that offer no radio choice: it has no values.
 */
enum class NoOption(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption
