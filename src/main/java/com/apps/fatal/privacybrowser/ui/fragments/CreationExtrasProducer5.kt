/*
 * Supplies view-model creation extras for a fragment: the given producer's result when it yields
 * one, otherwise the host activity's default extras.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer5(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = (extrasProducer?.invoke())
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
