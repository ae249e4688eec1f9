/*
 * Hands out the activity's default view-model factory on each call, for view models created
 * lazily.
 */
package com.apps.fatal.privacybrowser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
