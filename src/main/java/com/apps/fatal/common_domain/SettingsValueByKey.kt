/*
 * Stores keyed settings in DataStore Preferences, where one setting name fans out into many
 * entries, each addressed by a sub-key. A sub-key of type K is turned into a string, joined with
 * the setting name, and used to lazily build a cached SettingsValueData with the serialized
 * default. Reads and writes go through that cached object and convert between the domain type T
 * and the stored type E. The nested subclasses only choose how keys become strings and which
 * Preferences key type holds the value.
 */
package com.apps.fatal.common_domain

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking

/**
 * T is the value callers see, E is what DataStore stores, and K is the sub-key type turned into a
 * string by getKey.
 */
abstract class SettingsValueByKey<T, E, K : Any>(
    private val name: String,
    private val defaultValue: T?,
) {

    protected abstract fun getKey(key: K): String
    protected abstract fun createStorageKey(name: String): Preferences.Key<E>
    protected abstract fun parseValue(value: E): T?
    protected abstract fun serializeValue(value: T): E

    /**
     * A null stored value skips parseValue and yields null; a non-null value can still parse to
     * null, as EnumVal does for unknown names.
     */
    suspend fun getValue(key: K): T? =
        getDsKey(key).getValue()?.let { parseValue(it) }

    fun getValueBlocking(key: K): T? =
        getDsKey(key).getValueBlocking()?.let { parseValue(it) }

    /**
     * Passing null writes null, which is the same call remove makes.
     */
    fun edit(key: K, newValue: T?) {
        getDsKey(key).edit(newValue?.let { serializeValue(it) })
    }

    fun remove(key: K) {
        getDsKey(key).edit(null)
    }

    // Removes every stored entry whose name carries this setting's prefix.
    suspend fun removeAll() {
        GlobalStorage.removeWhere { it.startsWith(getSettingsName("")) }
    }

    fun removeAllBlocking(){
        // Blocks the calling thread until the suspend removal completes.
        runBlocking {
            removeAll()
        }
    }

    /**
     * Holds one SettingsValueData per key string, reused by every later call; nothing here removes
     * entries, including removeAll.
     */
    private val settings = mutableMapOf<String, SettingsValueData<E>>()

    private fun getDsKey(key: K): SettingsValueData<E> {
        val keyStr = getKey(key)
        return settings.getOrPut(keyStr) {
            // The default is serialized once, when the key is first used, and then stays with the
            // cached entry.
            SettingsValueData(createStorageKey(getSettingsName(keyStr)), defaultValue?.let(::serializeValue))
        }
    }

    /**
     * Name "volume" with key "MUSIC" gives "volume::MUSIC"; an empty key gives the "volume::"
     * prefix used by removeAll.
     */
    private fun getSettingsName(key: String): String =
        "$name::$key"

    abstract class Simple<T>(
        name: String,
        defaultValue: T? = null,
    ) : SettingsValueByKey<T, T, String>(name, defaultValue) {
        override fun parseValue(value: T): T =
            value
        override fun serializeValue(value: T): T =
            value
        override fun getKey(key: String): String =
            key
    }

    abstract class ByEnum<T, K : Enum<K>>(
        name: String,
        defaultValue: T? = null,
    ) : SettingsValueByKey<T, T, K>(name, defaultValue) {
        override fun parseValue(value: T): T =
            value
        override fun serializeValue(value: T): T =
            value
        /**
         * The enum constant's name is the stored key, so renaming a constant points it at a
         * different entry.
         */
        override fun getKey(key: K): String =
            key.name
    }

    companion object {
        /**
         * Reified T lets enumValues() collect the constants without a class argument.
         */
        inline fun <reified T : Enum<T>> forEnum(
            name: String,
            defaultValue: T? = null,
        ): SettingsValueByKey<T, String, String> =
            EnumVal(
                name = name,
                defaultValue = defaultValue,
                enumValues = enumValues(),
            )
    }

    class EnumVal<T : Enum<T>>(
        name: String,
        defaultValue: T? = null,
        private val enumValues: Array<T>,
    ) : SettingsValueByKey<T, String, String>(name, defaultValue) {
        override fun parseValue(value: String): T? =
            enumValues.firstOrNull { it.name == value }
        override fun serializeValue(value: T): String =
            value.name
        override fun createStorageKey(name: String): Preferences.Key<String> =
            stringPreferencesKey(name)
        override fun getKey(key: String): String =
            key
    }


    class IntVal(
        name: String,
        defaultValue: Int? = 0,
    ) : Simple<Int>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<Int> =
            intPreferencesKey(name)
    }

    class IntByEnum<K : Enum<K>>(
        name: String,
        defaultValue: Int? = 0,
    ) : ByEnum<Int, K>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<Int> =
            intPreferencesKey(name)
    }

    class BoolVal(
        name: String,
        defaultValue: Boolean? = false,
    ) : Simple<Boolean>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<Boolean> =
            booleanPreferencesKey(name)
    }

    class BoolByEnum<K : Enum<K>>(
        name: String,
        defaultValue: Boolean? = false,
    ) : ByEnum<Boolean, K>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<Boolean> =
            booleanPreferencesKey(name)
    }

    class StringVal(
        name: String,
        defaultValue: String? = null,
    ) : Simple<String>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<String> =
            stringPreferencesKey(name)
    }

    class StringByEnum<K : Enum<K>>(
        name: String,
        defaultValue: String? = null,
    ) : ByEnum<String, K>(name, defaultValue) {
        override fun createStorageKey(name: String): Preferences.Key<String> =
            stringPreferencesKey(name)
    }
}
