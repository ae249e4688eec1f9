/*
 * Supplies the activity's view-model store when invoked, scoping the resulting view models to the
 * activity.
 */
package com.apps.fatal.privacybrowser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer2(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
