/*
 * Builds a Preferences DataStore over the file state_storage in the app's files directory, with a
 * multi-process coordinator so that separate processes share one file.
 */
package com.apps.fatal.vpn.dependencies

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.createMultiProcessCoordinator
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.File
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * Each call returns a new instance, and applicationContext keeps the path independent of the
 * Context passed in.
 */
fun getStateStorage(context: Context): DataStore<Preferences> = MultiProcessDataStoreFactory.create(
    storage = OkioStorage(
        fileSystem = FileSystem.SYSTEM,
        serializer = PreferencesSerializer,
        coordinatorProducer = { path: Path, _: FileSystem -> createMultiProcessCoordinator(Dispatchers.IO, path.toFile()) },
        producePath = { File(context.applicationContext.filesDir, "state_storage").toOkioPath() }
    )
)
