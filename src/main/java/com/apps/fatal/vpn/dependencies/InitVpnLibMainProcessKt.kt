/*
 * Wraps the shared multi-process DataStore in a DataStoreStateStorage for the main process.
 */
package com.apps.fatal.vpn.dependencies

import android.content.Context

fun stateStorageForMainProcess(context: Context): DataStoreStateStorage = DataStoreStateStorage(getStateStorage(context))
