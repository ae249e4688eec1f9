package com.apps.fatal.privacybrowser

/**
 * A no-argument callback whose invoke returns Unit and has no effect.
 */
private object GoPrevTabNoOp : () -> Unit {

    override fun invoke() = Unit
}
