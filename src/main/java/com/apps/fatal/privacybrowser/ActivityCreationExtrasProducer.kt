/*
 * Supplies view-model creation extras for an activity, using the given producer when present and
 * otherwise the activity's defaults.
 */
package com.apps.fatal.privacybrowser

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
