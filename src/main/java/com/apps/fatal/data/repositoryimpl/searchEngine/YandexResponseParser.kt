/*
 * Parses a Yandex suggestion response, where the second non-map element of the top-level list
 * holds the suggestions. Each item is either a plain string or a nested list tagged by its first
 * element. An empty tag marks a group that is parsed recursively, and "weather" marks a card that
 * becomes a WeatherSuggestion. Unknown tags and types, a short weather card or a missing
 * suggestions list are logged and yield nothing; only a non-list input throws.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import android.util.Log

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.app_domain.common.Weather
import com.apps.fatal.app_domain.common.WeatherSuggestion
import com.google.gson.internal.LinkedTreeMap

object YandexResponseParser : SearchEngineResponseParser() {
    override fun parseSuggestions(data: Any): List<QuerySuggestion> {
        if (data !is List<*>) throw IllegalArgumentException("Invalid data type, expected list")
        // Map elements are removed before indexing, so ["q", {..}, [..]] becomes ["q", [..]] and
        // index 1 finds the list.
        val sanitizedData = data.sanitize()
        val secondElement = sanitizedData.getOrNull(1)
        // getOrNull gives null both when there are fewer than two elements and when the element
        // itself is null.
        if (secondElement == null) {
            Log.w(javaClass.simpleName, "No second element in sanitized data: $data")
            return emptyList()
        }
        if (secondElement !is List<*>) {
            Log.w(javaClass.simpleName, "No suggestions list found where it expected in data: $data")
            return emptyList()
        }
        return secondElement.mapToSuggestion()
    }

    private fun List<*>.sanitize(): List<Any?> {
        return filter { it !is LinkedTreeMap<*, *> }
    }

    /**
     * Each element expands into zero or more suggestions, and flatMap joins them in the original
     * order.
     */
    private fun List<*>.mapToSuggestion(): List<QuerySuggestion> {
        return flatMap { value ->
            when (value) {
                is List<*> -> {
                    val sanitizedValue = value.sanitize()
                    // The tag is read from the sanitized list, so a leading map does not hide it.
                    // An empty list gives null, which goes to the else branch.
                    val typeString = sanitizedValue.firstOrNull()?.toString()
                    when (typeString) {
                        TYPE_BASIC -> {
                            // drop(1) removes the first element and the rest is parsed by this
                            // same function, so groups may nest. Map elements still in the
                            // unsanitized value fall to the else branch and are logged.
                            value.drop(1).mapToSuggestion()
                        }

                        TYPE_WEATHER -> {
                            // listOfNotNull turns a failed weather parse into an empty result.
                            listOfNotNull(parseWeatherSuggestion(sanitizedValue))
                        }

                        else -> {
                            // this@YandexResponseParser is needed because inside this extension
                            // `this` is the list, so a bare javaClass would name the list class.
                            Log.w(this@YandexResponseParser.javaClass.simpleName, "Unknown suggestion type: $typeString. Item: $value")
                            emptyList()
                        }
                    }
                }

                is String -> {
                    listOfNotNull(createSearchSuggestion(value))
                }

                else -> {
                    Log.w(this@YandexResponseParser.javaClass.simpleName, "Unknown type: ${value?.javaClass}, value: $value")
                    emptyList()
                }
            }
        }
    }

    /**
     * Expects the tag at index 0, then title, subtitle, icon code and link at indices 1 to 4;
     * extra elements are ignored. toString turns a null element into "null".
     */
    private fun parseWeatherSuggestion(list: List<Any?>): WeatherSuggestion? {
        if (list.size < 5) {
            Log.w(javaClass.simpleName, "Weather suggestion has less than 5 elements: $list")
            return null
        }
        val title = list[1].toString()
        val subtitle = list[2].toString()
        val icon = list[3].toString()
        val link = list[4].toString()
        return WeatherSuggestion(
            title,
            getWeather(icon),
            subtitle,
            if (link.startsWith("http://") || link.startsWith("https://")) link else "https://$link"
        )
    }

    /**
     * Exact, case-sensitive match on the icon code. Any unlisted code gives null, and the weather
     * suggestion is still built without a weather value.
     */
    private fun getWeather(code: String): Weather? {
        return when (code) {
            "bkn_+ra_d" -> Weather.HEAVY_RAIN_DAY
            "bkn_+ra_n" -> Weather.HEAVY_RAIN_NIGHT
            "bkn_+sn_d" -> Weather.HEAVY_SNOW_DAY
            "bkn_+sn_n" -> Weather.HEAVY_SNOW_NIGHT
            "bkn_-ra_d" -> Weather.LIGHT_RAIN_DAY
            "bkn_-ra_n" -> Weather.LIGHT_RAIN_NIGHT
            "bkn_-sn_d" -> Weather.SNOW_FLURRIES_DAY
            "bkn_-sn_n" -> Weather.SNOW_FLURRIES_NIGHT
            "bkn_ra_d" -> Weather.RAIN_DAY
            "bkn_ra_n" -> Weather.RAIN_NIGHT
            "bkn_sn_d" -> Weather.SNOW_DAY
            "bkn_sn_n" -> Weather.SNOW_NIGHT
            "bkn_ha" -> Weather.HAIL
            "ovc_+ra" -> Weather.OVERCAST_WITH_HEAVY_RAIN
            "ovc_+sn" -> Weather.OVERCAST_WITH_HEAVY_SNOW
            "ovc_-ra" -> Weather.OVERCAST_WITH_LIGHT_RAIN
            "ovc_-sn" -> Weather.OVERCAST_WITH_LIGHT_SNOW
            "ovc_ra" -> Weather.OVERCAST_WITH_RAIN
            "ovc_sn" -> Weather.OVERCAST_WITH_SNOW
            "ovc_ts" -> Weather.THUNDERSTORM
            "bl" -> Weather.SEVERE_SNOWSTORM
            "-bl" -> Weather.BLIZZARD
            "dst" -> Weather.DUST
            "ovc" -> Weather.OVERCAST
            "fg_d" -> Weather.FOG_DAY
            "fg_n" -> Weather.FOG_NIGHT
            "smog" -> Weather.SMOG
            "strm" -> Weather.STORM
            "vlka" -> Weather.VOLCANIC_ERUPTION
            "bkn_d" -> Weather.VARIABLE_CLOUDINESS_DAY
            "bkn_n" -> Weather.VARIABLE_CLOUDINESS_NIGHT
            "du_st" -> Weather.DUST_STORM
            "skc_d" -> Weather.CLEAR_DAY
            "skc_n" -> Weather.CLEAR_NIGHT
            "ovc_ra_sn" -> Weather.OVERCAST_WITH_RAIN_AND_SNOW
            "ovc_ts_ha" -> Weather.THUNDERSTORM_WITH_HAIL
            "ovc_ts_ra" -> Weather.THUNDERSTORM_WITH_RAIN
            else -> null
        }
    }

    /**
     * The tag is compared with firstOrNull()?.toString(), so only an actual empty string matches.
     * A null first element gives null and is logged as an unknown type.
     */
    private const val TYPE_BASIC = ""
    private const val TYPE_WEATHER = "weather"
}
