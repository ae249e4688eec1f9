/*
 * Converts list and model values to and from JSON text with one Gson instance, so Room can keep
 * each in a single TEXT column. Every stored type has a pair of methods. The to-string side always
 * returns a string, because Gson writes the text null for a null value. The from-string side
 * returns null only when the column itself is null.
 */
package com.apps.fatal.data.db

import androidx.room.TypeConverter
import com.apps.fatal.data.models.CurrentData
import com.apps.fatal.data.models.JsAuthFormDataEntity
import com.apps.fatal.data.models.JsInputFieldDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {
    private val gson = Gson()

    @TypeConverter
    fun strListToStr(value: List<String>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun listStrToList(value: String?): List<String>? {
        return value?.let {
            // The anonymous TypeToken subclass keeps the List<String> argument at runtime, so Gson
            // builds a list of strings rather than a raw list.
            gson.fromJson(value, object : TypeToken<List<String>>() {}.type)
        }
    }

    @TypeConverter
    fun currentDataToStr(value: CurrentData?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun strToCurrentData(value: String?): CurrentData? {
        return value?.let {
            gson.fromJson(value, object : TypeToken<CurrentData>() {}.type)
        }
    }

    @TypeConverter
    fun authDataToStr(value: JsAuthFormDataEntity?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun strToAuthData(value: String?): JsAuthFormDataEntity? {
        return value?.let {
            gson.fromJson(value, object : TypeToken<JsAuthFormDataEntity>() {}.type)
        }
    }

    @TypeConverter
    fun fieldDataToStr(value: JsInputFieldDataEntity?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun strTofieldData(value: String?): JsInputFieldDataEntity? {
        return value?.let {
            gson.fromJson(value, object : TypeToken<JsInputFieldDataEntity>() {}.type)
        }
    }
}
