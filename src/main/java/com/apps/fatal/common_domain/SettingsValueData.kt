package com.apps.fatal.common_domain

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * Binds a DataStore key to its default value; every read and write goes through GlobalStorage.
 */
data class SettingsValueData<T>(
    override val dsKey: Preferences.Key<T>,
    override val defaultValue: T?
) : SettingsValue<T> {

    /**
     * @return flow of value associated with saved primary key
     */
    override val flow get() = GlobalStorage.getFlow(dsKey, defaultValue)

    /**
     * Store a new value on the given primary key
     */
    fun edit(newValue: T?) = GlobalStorage.put(dsKey, newValue)

    /**
     * Store a new value on the given primary key in blocking mode
     */
    fun editBlocking(newValue: T?) = GlobalStorage.putBlocking(dsKey, newValue)

    /**
     * One-time get value saved on the given key
     */
    override suspend fun getValue() = GlobalStorage.getValue(dsKey, defaultValue)

    /**
     * @return stored value, or [or] if it is null
     */
    suspend fun getValueOr(or: T) = getValue().let { if (it == null) or else it }

    /**
     * @return value by blocking the current thread with runBlocking
     * DO NOT USE IN MAIN THREAD
     */
    override fun getValueBlocking() = runBlocking { getValue() }

    /**
     * @return stored value, or [or] if it is null
     * DO NOT USE IN MAIN THREAD
     */
    fun getValueBlockingOr(or: T & Any) = getValueBlocking().let { if (it == null) or else it as T }

    fun valueBlockingOr(or: T & Any) = getValueBlockingOr(or)

    /**
     * Used for getting a value from the preferences map.
     *
     * @return value stored in [map] for this key, or [fallback] if it can't be read
     */
    fun valueFromMap(map: Map<Preferences.Key<*>, Any?>, fallback: T? = null): T? {
        return try {
            // A missing key yields null, not fallback. Fallback is returned only when reading or
            // casting the entry throws.
            map[dsKey] as T
        } catch (e: Exception) {
            fallback
        }
    }


    /**
     * @return string-based enum value as an enum exemplar if match is found
     * DO NOT USE IN MAIN THREAD
     */
    inline fun <reified E : Enum<E>> parsedValueBlocking(): E? {
        // Enum names are matched exactly and case-sensitively. A null value or no match yields
        // null. Blocks the calling thread.
        return getValueBlocking()?.let { value -> enumValues<E>().find { it.name == value } }
    }

    /**
     * @return string-based enum value as an enum exemplar if match is found
     */
    suspend inline fun <reified E : Enum<E>> parsedValue(): E? {
        // Same matching as parsedValueBlocking, but suspends instead of blocking.
        return getValue()?.let { value -> enumValues<E>().find { it.name == value } }
    }

}

/**
 * Adds one to a stored counter, an unset one counting as 0.
 * DO NOT USE IN MAIN THREAD
 */
fun SettingsValueData<Int>.incrementBlocking() = editBlocking(getValueBlockingOr(0) + 1)
