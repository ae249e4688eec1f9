/*
 * Weather answer for a query; weather and url may be null.
 */
package com.apps.fatal.app_domain.common

data class WeatherSuggestion(
    val title: String,
    val weather: Weather?,
    val temperature: String,
    val url: String?,
) : QuerySuggestion()
