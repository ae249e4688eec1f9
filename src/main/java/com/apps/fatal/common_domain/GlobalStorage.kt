package com.apps.fatal.common_domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Suppress("unused")
object GlobalStorage {
    private const val GLOBAL_STORE_NAME = "GlobalStore_"

    /**
     * One delegate gives a single DataStore for this file name, which DataStore requires.
     */
    private val Context.`_dataStore`: DataStore<Preferences> by preferencesDataStore(
        name = GLOBAL_STORE_NAME
    )

    val dataStore: DataStore<Preferences> get() = BaseApplication.appContext._dataStore
    val gson = Gson()

    /**
     * SupervisorJob keeps one failed write from cancelling other writes in this scope. Writes run
     * one at a time in call order, so the last value written is the one stored.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    /**
     * Returns at once, so a read made right after may see the old value until the Job completes.
     */
    fun <T> put(key: Preferences.Key<T>, value: T?) = coroutineScope.launch {
        dataStore.edit {
            // Storing null removes the key, so reads fall back to their default.
            if (value == null) it.remove(key)
            else it[key] = value
        }
    }

    fun <T> putBlocking(key: Preferences.Key<T>, value: T?) = runBlocking {
        dataStore.edit {
            if (value == null) it.remove(key)
            else it[key] = value
        }
    }

    fun <T> getFlow(key: Preferences.Key<T>, defaultValue: T?): Flow<T?> =
        dataStore.data.map {
            // Writes to other keys do not re-emit here.
            it[key] ?: defaultValue
        }.distinctUntilChanged()

    suspend fun <T> getValue(key: Preferences.Key<T>, defaultValue: T?): T? =
        dataStore.data.first()[key] ?: defaultValue

    fun <T> getValueBlocking(key: Preferences.Key<T>, defaultValue: T?): T? =
        runBlocking {
            dataStore.data.first()[key] ?: defaultValue
        }

    suspend fun removeWhere(predicate: (String) -> Boolean) = dataStore.updateData { prefs ->
        prefs.toMutablePreferences().apply {
            asMap().keys
                .filter { key -> predicate(key.name) }
                .forEach { key -> remove(key) }
        }
    }

    fun removeWhereBlocking(predicate: (String) -> Boolean) = runBlocking {
        removeWhere(predicate)
    }

    // Values in [ignoring] are read through their own getValue on every emission.
    fun getMultipleSettingsFlow(
        list: Array<SettingsValue<out Any>>, ignoring: List<SettingsValue<out Any>> = emptyList()
    ): Flow<Map<Preferences.Key<*>, Any>> = dataStore.data
        .map {
            // The equality check below drops emissions where only keys in ignoring changed, so
            // those changes alone never cause an update.
            // A key with neither a stored value nor a default is left out; valueFromMap reads it as null.
            list.mapNotNull { x -> (it[x.dsKey] ?: x.defaultValue)?.let { v -> x.dsKey to v } }.toMap<Preferences.Key<*>, Any>()
        }
        .distinctUntilChanged()
        .let { flow ->
            flow { flow.collect { emit(it + ignoring.mapNotNull { x -> x.getValue()?.let { v -> x.dsKey to v } }) } }
        }

    suspend inline fun <reified T> saveEntity(entity: T, key: Preferences.Key<String>? = null) {
        dataStore.edit { prefs ->
            prefs[key ?: stringPreferencesKey(T::class.java.simpleName)] = gson.toJson(entity)
        }
    }

    suspend inline fun <reified T> getEntity(key: Preferences.Key<String>? = null): T? =
        dataStore.data.first()[key ?: stringPreferencesKey(T::class.java.simpleName)]?.let {
            gson.fromJson(
                it, T::class.java
            )
        }

    inline fun <reified T> getEntityBlocking(key: Preferences.Key<String>? = null): T? =
        runBlocking {
            getEntity<T>(key)
        }
}
